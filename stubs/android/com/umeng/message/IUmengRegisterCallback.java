// Stand-in for Umeng push IUmengRegisterCallback: the answer to registering this device for push.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
