package com.evrelia.library.utils;

import android.util.Log;

/**
 * Log helper. Silent unless the application turns debug on (BaseApplication.isEnableDebug).
 */
public final class L {

    private static final String TAG = "evrelia";
    /**
     * Logcat cuts a line at about 4000 characters, so print splits longer text.
     */
    private static final int CHUNK = 4000;

    private static boolean sDebug;

    private L() {
    }

    public static void setDebug(boolean pDebug) {
        sDebug = pDebug;
    }

    public static void d(String pMsg) {
        if (sDebug) {
            Log.d(TAG, String.valueOf(pMsg));
        }
    }

    public static void e(String pTag, String pMsg) {
        if (sDebug) {
            Log.e(pTag, String.valueOf(pMsg));
        }
    }

    /**
     * Logs long text (a whole JSON reply, say) in pieces so nothing is cut.
     */
    public static void print(String pMsg) {
        if (!sDebug) {
            return;
        }
        String _msg = String.valueOf(pMsg);
        for (int i = 0; i < _msg.length(); i += CHUNK) {
            Log.i(TAG, _msg.substring(i, Math.min(_msg.length(), i + CHUNK)));
        }
    }
}
