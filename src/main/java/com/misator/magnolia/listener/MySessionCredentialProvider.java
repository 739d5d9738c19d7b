/*
 * Supplies temporary storage keys on demand: fetchNewCredentials reads the saved bucket name, asks
 * the backend through the Retrofit AppRequest interface, waits for the first reply and wraps the
 * keys in SessionQCloudCredentials. The SDK decides when to call it, through the
 * BasicLifecycleCredentialProvider base class.
 */
package com.misator.magnolia.listener;

import com.misator.magnolia.api.AppRequest;
import com.misator.magnolia.api.BaseCallModel;
import com.misator.magnolia.api.HttpResultObserver;
import com.misator.magnolia.api.RetrofitClient;
import com.misator.magnolia.bean.BucketRequest;
import com.misator.magnolia.bean.CredentialResponse;
import com.misator.magnolia.util.ContextUtils;
import com.misator.magnolia.util.SPUtils;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * 腾讯云对象存储的临时密钥提供者，上传图片时交给 CosXmlService
 */
public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

    /**
     * Asks the backend for temporary keys of the stored bucket. The SDK calls this on its worker
     * thread, so the request is waited for here.
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        BucketRequest request = new BucketRequest();
        // The request is built from the name saved under "bucket", so it must be stored before the
        // first upload.
        request.setBucketBaseName(SPUtils.getString(ContextUtils.getContext(), "bucket"));
        BaseCallModel<CredentialResponse> model;
        try {
            // blockingFirst rethrows a failed call as a RuntimeException, which becomes a
            // QCloudClientException with a network message.
            model = RetrofitClient.getInstance().create(AppRequest.class).getCredentials(request).blockingFirst();
        } catch (RuntimeException e) {
            throw new QCloudClientException("网络连接失败，请检查网络后重试");
        }
        // A non-success code or missing data fails the fetch with the server's message instead of
        // returning partial keys.
        if (model.getCode() != HttpResultObserver.SUCCESS_CODE || model.getData() == null) {
            throw new QCloudClientException(model.getMsg());
        }
        CredentialResponse keys = model.getData();
        return new SessionQCloudCredentials(keys.getTmpSecretId(), keys.getTmpSecretKey(), keys.getSessionToken(),
                keys.getStartTime(), keys.getExpiredTime());
    }
}
