/*
 * Holds one nearby position and distance as Gson fills it. lon, lat and distance have no
 * SerializedName, so their JSON keys must match the field names.
 */
package com.evrelia.acjt.psnger.entity;

import com.google.gson.annotations.SerializedName;

public class NearByInfo {
    private String lon;
    private String lat;
    private String distance;
    /**
     * The lowercase key arrivetime maps to this int field, and it stays 0 when the key is absent.
     */
    @SerializedName("arrivetime")
    private int arriveTime;

    public String getLon() {
        return lon;
    }

    public void setLon(String pLon) {
        lon = pLon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String pLat) {
        lat = pLat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String pDistance) {
        distance = pDistance;
    }

    public int getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(int pArriveTime) {
        arriveTime = pArriveTime;
    }
}
