/*
 * Describes one driver and vehicle as parsed by Gson from capitalized JSON keys. Implementing
 * Serializable lets an instance go into a Bundle or Intent extra, and lets it sit as a field
 * inside the Serializable OrderStatus. Every field is a String, including the points and state
 * values, so the code does no numeric parsing here. Two getters swap empty values for placeholder
 * text, while all the others return the raw field, which may be null.
 */
package com.evrelia.acjt.psnger.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfo implements Serializable {
    @SerializedName("DriverName")
    private String driverName;
    @SerializedName("DriverPoints")
    private String driverPoints;
    @SerializedName("JNum")
    private String num;
    @SerializedName("BusinessState")
    private String businessState;
    @SerializedName("Model")
    private String model;
    @SerializedName("DriverID")
    private String driverID;
    @SerializedName("Vname")
    private String vname;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("BussNo")
    private String bussNo;
    @SerializedName("Company")
    private String company;
    @SerializedName("Suid")
    private String suid;
    @SerializedName("DRIVERTYPE")
    private String driverType = "1";
    @SerializedName("Opid")
    private String opid = "";
    @SerializedName("DriverImage")
    private String driverImage;
    @SerializedName("Trano")
    private String trano = "";




    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBussNo() {
        return bussNo;
    }

    public void setBussNo(String bussNo) {
        this.bussNo = bussNo;
    }

    public String getModel() {
        // A null or empty model returns the fixed text "未知" instead of null.
        return TextUtils.isEmpty(model) ? "未知" : model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String pDriverID) {
        driverID = pDriverID;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverImage() {
        // A null or empty DriverImage returns "noUrl", in the same way as AdInfo.getImgUrl.
        return TextUtils.isEmpty(driverImage) ? "noUrl" : driverImage;
    }

    public void setDriverImage(String pDriverImage) {
        driverImage = pDriverImage;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDriverPoints() {
        return driverPoints;
    }

    public void setDriverPoints(String driverPoints) {
        this.driverPoints = driverPoints;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }


    public String getBusinessState() {
        return businessState;
    }

    public void setBusinessState(String businessState) {
        this.businessState = businessState;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String pDriverType) {
        driverType = pDriverType;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String pOpid) {
        opid = pOpid;
    }

    public String getTrano() {
        return trano;
    }

    public void setTrano(String pTrano) {
        trano = pTrano;
    }
}
