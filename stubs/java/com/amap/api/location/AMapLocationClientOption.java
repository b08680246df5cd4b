// Stand-in for AMap's location SDK AMapLocationClientOption.
package com.amap.api.location;

import android.location.LocationManager;

public class AMapLocationClientOption {
    /** Which of Android's providers a mode reads (the SDK's own spelling "Hight"). */
    public enum AMapLocationMode {
        Battery_Saving(LocationManager.NETWORK_PROVIDER),
        Device_Sensors(LocationManager.GPS_PROVIDER),
        Hight_Accuracy(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);

        /**
         * Not in the real SDK's enum: this stub's startLocation reads these Android providers for
         * each mode.
         */
        final String[] providers;

        AMapLocationMode(String... pProviders) {
            providers = pProviders;
        }
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean needAddress = true;
    boolean onceLocation;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode pMode) {
        mode = pMode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean pNeedAddress) {
        needAddress = pNeedAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean pOnceLocation) {
        onceLocation = pOnceLocation;
        return this;
    }

    public AMapLocationClientOption setInterval(long pInterval) {
        interval = pInterval;
        return this;
    }
}
