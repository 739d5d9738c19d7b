// Stand-in for Tencent Cloud QCloudCredentialProvider: the source of keys for the COS stand-in, whose local store asks for none.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
