package com.misator.magnolia.util;

import android.content.res.Resources;

/**
 * Pixels to sp for the screen's font scale.
 */
public class SizeUtils {

    public static int px2sp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
