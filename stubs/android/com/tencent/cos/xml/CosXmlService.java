// Stand-in for Tencent COS CosXmlService: a COS client whose buckets are folders under <files dir>/cos.
package com.tencent.cos.xml;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;

public class CosXmlService {

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final File storeDir;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
        this.storeDir = storeDir(context);
    }

    /** The folder that holds the buckets: an object is stored at <this>/<bucket>/<key>. */
    public static File storeDir(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), "cos");
    }

    /**
     * Where an object is stored. A request needs a region, valid keys from the credential provider
     * (asked first, as the real service refuses an unsigned request), a bucket and a key that stays
     * inside its bucket.
     */
    public File objectFile(String bucket, String key) throws CosXmlClientException {
        if (config == null || TextUtils.isEmpty(config.region)) {
            throw new CosXmlClientException("region is empty");
        }
        if (credentialProvider == null) {
            throw new CosXmlClientException("no credential provider");
        }
        QCloudLifecycleCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("no credentials: " + e.getMessage());
        }
        if (credentials == null || !credentials.isValid()) {
            throw new CosXmlClientException("credentials are missing or expired");
        }
        if (TextUtils.isEmpty(bucket) || bucket.contains("/") || bucket.startsWith(".")
                || TextUtils.isEmpty(key) || key.contains("..")) {
            throw new CosXmlClientException("invalid bucket or key: " + bucket + "/" + key);
        }
        return new File(new File(storeDir, bucket), key);
    }
}
