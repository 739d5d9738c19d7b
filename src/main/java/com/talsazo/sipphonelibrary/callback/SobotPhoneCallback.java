/*
 * Callbacks for a call's state: incoming, streams running, ended.
 */
package com.talsazo.sipphonelibrary.callback;

/**
 * 通话状态回调
 */
public interface SobotPhoneCallback {

    void incomingCall();

    void callEnd();

    void callStreamsRunning();
}
