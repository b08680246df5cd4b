package com.evrelia.library.utils;

import java.nio.charset.Charset;

/**
 * Base64 of a string's UTF-8 bytes, on one line.
 */
public final class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Base64() {
    }

    /**
     * Standard alphabet (+ and /) with = padding.
     */
    public static String encode(String pText) {
        return android.util.Base64.encodeToString(pText.getBytes(UTF_8), android.util.Base64.NO_WRAP);
    }

    /**
     * URL-safe alphabet (- and _) with = padding.
     */
    public static String encodeBase64Url(String pText) {
        return android.util.Base64.encodeToString(pText.getBytes(UTF_8),
                android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }
}
