/*
 * Combines an order's state and price, as parsed from lowercase JSON keys, with fields the app
 * sets itself: the assigned driver, the boarding address and a pay status. lon and lat are kept as
 * strings and converted only when getGCJLatLng is called.
 */
package com.evrelia.acjt.psnger.entity;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderStatus implements Serializable {
    @SerializedName("businessstate")
    private String businessState;
    @SerializedName("businessprice")
    private String businessPrice;
    private String lon;
    private String lat;
    /**
     * The DriverInfo type must stay Serializable, or serializing an OrderStatus will fail.
     */
    @Expose
    private DriverInfo driverInfo;
    @Expose
    private String upAddress = "";
    @Expose
    private int payStatus = 0;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getBusinessState() {
        return businessState;
    }

    public void setBusinessState(String businessState) {
        this.businessState = businessState;
    }

    public String getBusinessPrice() {
        return businessPrice;
    }

    public void setBusinessPrice(String pBusinessPrice) {
        businessPrice = pBusinessPrice;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo pDriverInfo) {
        driverInfo = pDriverInfo;
    }

    public String getUpAddress() {
        return upAddress;
    }

    public void setUpAddress(String pUpAddress) {
        upAddress = pUpAddress;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int pPayStatus) {
        payStatus = pPayStatus;
    }

    /**
     * Parses lat and lon with Double.parseDouble and passes them to LatLng in that order, marking
     * the source as GPS. AMap's CoordinateConverter then returns the point in its own coordinate
     * system. For example, lat "30.5" and lon "114.3" are converted from LatLng(30.5, 114.3). A
     * null field throws NullPointerException, and non-numeric text throws NumberFormatException.
     * Each call creates a new converter.
     */
    public LatLng getGCJLatLng() {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
        return converter.convert();
    }
}
