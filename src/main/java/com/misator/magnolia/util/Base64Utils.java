package com.misator.magnolia.util;

import android.util.Base64;

/**
 * Standard Base64 on one line, without line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
