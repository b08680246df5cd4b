/*
 * Shows a message as a short toast; each call makes and shows a new Toast.
 */
package com.evrelia.library.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(Context pContext, CharSequence pMessage) {
        Toast.makeText(pContext, pMessage, Toast.LENGTH_SHORT).show();
    }
}
