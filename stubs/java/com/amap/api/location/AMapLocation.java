// Stand-in for AMap's location SDK AMapLocation: an android Location in GCJ-02 with an error
// code (0 = good fix) and the city found for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int mErrorCode = LOCATION_SUCCESS;
    private String mErrorInfo = "success";
    private String mCity = "";
    private String mCityCode = "";

    public AMapLocation(String pProvider) {
        super(pProvider);
    }

    public AMapLocation(Location pLocation) {
        super(pLocation);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    void setError(int pCode, String pInfo) {
        mErrorCode = pCode;
        mErrorInfo = pInfo;
    }

    void setCity(String pCity, String pCityCode) {
        mCity = pCity;
        mCityCode = pCityCode;
    }
}
