// Stand-in for Tencent Cloud QCloudCredentialProvider: the source of the keys that sign each request of the COS stand-in.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {

    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}
