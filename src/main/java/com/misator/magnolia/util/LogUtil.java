/*
 * Writes error-level lines to the Android log, printing a null message as the text "null".
 */
package com.misator.magnolia.util;

import android.util.Log;

/**
 * Error log lines.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
