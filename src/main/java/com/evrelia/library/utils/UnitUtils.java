package com.evrelia.library.utils;

import android.content.res.Resources;

/**
 * Unit conversion with the device's display density.
 */
public final class UnitUtils {

    private UnitUtils() {
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(float pDp) {
        return (int) (pDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
