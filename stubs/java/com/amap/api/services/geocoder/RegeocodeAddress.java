// Stand-in for AMap's RegeocodeAddress: the address of a point, taken from the nearest place.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public final class RegeocodeAddress {
    private final String mCity, mCityCode, mFormatAddress;
    private final List<PoiItem> mPois;

    RegeocodeAddress(String pCity, String pCityCode, String pFormatAddress, List<PoiItem> pPois) {
        mCity = pCity;
        mCityCode = pCityCode;
        mFormatAddress = pFormatAddress;
        mPois = pPois;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    /** Places within the query's radius, nearest first. */
    public List<PoiItem> getPois() {
        return mPois;
    }
}
