package com.misator.magnolia.util;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. The application sets it
 * once at start.
 */
public class ContextUtils {

    private static Context context;

    public static void init(Context context) {
        ContextUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
