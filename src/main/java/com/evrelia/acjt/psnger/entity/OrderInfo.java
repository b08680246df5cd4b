/*
 * Holds one order record read from JSON. Each field is a String that Gson fills from the
 * capitalised key in its @SerializedName, so renaming a Java field does not change which key it
 * reads. There are no setters, so values come only from deserialization. Being Serializable is
 * what lets the object go into a Bundle. A key absent from the JSON leaves its field null, so
 * callers should expect null from any getter.
 */
package com.evrelia.acjt.psnger.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One trip of the passenger's order list, parsed by Gson and passed in Bundles under "info".
 */
public class OrderInfo implements Serializable {
    @SerializedName("BusinessNo")
    private String businessNo;
    @SerializedName("CallTime")
    private String callTime;
    @SerializedName("FromAddress")
    private String fromAddress;
    @SerializedName("ToAddress")
    private String toAddress;
    /**
     * State and payment fields come in pairs: a code and a display name, both kept exactly as the
     * server sent them.
     */
    @SerializedName("BusinessState")
    private String businessState;
    @SerializedName("BusinessStateName")
    private String businessStateName;
    /**
     * Price, points and order count are Strings like the rest. Gson's String adapter also accepts
     * a JSON number or boolean and stores its text, so any arithmetic needs explicit parsing
     * first.
     */
    @SerializedName("BusinessPrice")
    private String businessPrice;
    @SerializedName("PayState")
    private String payState;
    @SerializedName("PayStateName")
    private String payStateName;
    @SerializedName("PayMode")
    private String payMode;
    @SerializedName("PayModeName")
    private String payModeName;
    @SerializedName("UserAssess")
    private String userAssess;
    @SerializedName("UserRemark")
    private String userRemark;
    @SerializedName("Points")
    private String points;
    @SerializedName("DriverId")
    private String driverId;
    @SerializedName("DriverName")
    private String driverName;
    @SerializedName("DriverPhone")
    private String driverPhone;
    /**
     * Vname is read from the key with the same spelling. Like every field here, it stays null when
     * that key is missing.
     */
    @SerializedName("Vname")
    private String vname;
    @SerializedName("Company")
    private String company;
    @SerializedName("CarType")
    private String carType;
    @SerializedName("OrderCount")
    private String orderCount;

    public String getBusinessNo() {
        return businessNo;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getBusinessState() {
        return businessState;
    }

    public String getBusinessStateName() {
        return businessStateName;
    }

    public String getBusinessPrice() {
        return businessPrice;
    }

    public String getPayState() {
        return payState;
    }

    public String getPayStateName() {
        return payStateName;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public String getUserAssess() {
        return userAssess;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public String getPoints() {
        return points;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getVname() {
        return vname;
    }

    public String getCompany() {
        return company;
    }

    public String getCarType() {
        return carType;
    }

    public String getOrderCount() {
        return orderCount;
    }
}
