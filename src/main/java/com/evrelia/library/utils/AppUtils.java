package com.evrelia.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.regex.Pattern;

/**
 * App facts (version) and small intents (browser, dialer).
 */
public final class AppUtils {

    /**
     * Mainland mobile numbers: 11 digits starting 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private AppUtils() {
    }

    public static boolean isMobile(String pPhone) {
        return pPhone != null && MOBILE.matcher(pPhone).matches();
    }

    private static PackageInfo packageInfo(Context pContext) {
        try {
            return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The manifest's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context pContext) {
        PackageInfo _info = packageInfo(pContext);
        return _info == null || _info.versionName == null ? "" : _info.versionName;
    }

    /**
     * The manifest's versionCode, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context pContext) {
        PackageInfo _info = packageInfo(pContext);
        return _info == null ? 0 : _info.versionCode;
    }

    public static void openUrl(Context pContext, String pUrl) {
        start(pContext, new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
    }

    /**
     * Opens the dialer with the number filled in; the user still places the call.
     */
    public static void openDialWithNumber(Context pContext, String pNumber) {
        start(pContext, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pNumber)));
    }

    private static void start(Context pContext, Intent pIntent) {
        if (!(pContext instanceof Activity)) {
            pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        pContext.startActivity(pIntent);
    }
}
