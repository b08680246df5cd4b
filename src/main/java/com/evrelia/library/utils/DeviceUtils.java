/*
 * Small device helpers: a one-shot vibration, a check whether the GPS location provider is on, and
 * a jump to the system location settings.
 */
package com.evrelia.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Vibrator;
import android.provider.Settings;

/**
 * Vibration and GPS state.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static void vibrate(Context pContext, long pMillis) {
        Vibrator _vibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service, or on hardware with no vibrator, the call does nothing.
        if (_vibrator != null && _vibrator.hasVibrator()) {
            _vibrator.vibrate(pMillis);
        }
    }

    public static boolean isGPSOpen(Context pContext) {
        LocationManager _manager = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);
        return _manager != null && _manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the system location settings, where the user switches GPS on.
     */
    public static void openGPS(Context pContext) {
        Intent _intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses it.
        if (!(pContext instanceof Activity)) {
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        pContext.startActivity(_intent);
    }
}
