package com.talsazo.sipphonelibrary;

import android.util.Log;

public class SobotLogUtil {

    private static final String TAG = "talsazo";

    /** Info logs are written only while this is set; SobotPhoneUtils.isOpenLog switches it. */
    public static boolean showI = true;

    public static void i(String msg) {
        if (showI) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
