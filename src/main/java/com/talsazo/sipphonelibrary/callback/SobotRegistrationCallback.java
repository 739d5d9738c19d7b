/*
 * Callbacks for the SIP registration's result: succeeded, failed, cleared.
 */
package com.talsazo.sipphonelibrary.callback;

/**
 * 注册状态回调
 */
public interface SobotRegistrationCallback {

    void registrationOK();

    void registrationFailed();

    void registrationCleared();
}
