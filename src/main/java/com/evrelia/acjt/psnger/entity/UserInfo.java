package com.evrelia.acjt.psnger.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in passenger, parsed by Gson from Login's Data and kept in Hawk under
 * "KEY_USER_INFO" (Hawk stores it as Gson JSON, so the same names apply there).
 */
public class UserInfo implements Serializable {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("Age")
    private String age;
    @SerializedName("Sign")
    private String sign;
    @SerializedName("HeadUrl")
    private String headUrl;
    @SerializedName("Industry")
    private String industry;
    /**
     * Seconds a call waits for a driver. Gson runs this initializer, so a missing key keeps
     * AppContext's default of 60.
     */
    @SerializedName("CallSecond")
    private int callSecond = 60;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String pGender) {
        gender = pGender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String pAge) {
        age = pAge;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String pSign) {
        sign = pSign;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String pIndustry) {
        industry = pIndustry;
    }

    public int getCallSecond() {
        return callSecond;
    }
}
