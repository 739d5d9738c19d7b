package com.misator.magnolia.util;

import android.content.Context;

/**
 * dp to pixels for the screen density.
 */
public class DimenUtil {

    public static int dipTopx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
