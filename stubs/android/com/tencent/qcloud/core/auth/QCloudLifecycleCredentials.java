// Stand-in for Tencent Cloud QCloudLifecycleCredentials: keys that are valid for a time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    boolean isValid();
}
