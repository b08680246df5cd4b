package com.evrelia.library.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context pContext) {
        return pContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context pContext) {
        return pContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height, or 0 when the platform does not declare it.
     */
    public static int getStatusHeight(Context pContext) {
        int _id = pContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return _id > 0 ? pContext.getResources().getDimensionPixelSize(_id) : 0;
    }
}
