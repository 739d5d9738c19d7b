package com.misator.magnolia.listener;

/**
 * Result of a camera capture: data is the path of the file taken, or an error.
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
