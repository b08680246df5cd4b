/*
 * Holds one advertisement that Gson parses from lowercase JSON keys such as imgurl and adtype.
 * Because it extends LitePal's DataSupport, the same object can also be saved as a row in the
 * local database and loaded back. adTime and showStatus have no SerializedName, so any JSON key
 * for them must match the field name exactly.
 */
package com.evrelia.acjt.psnger.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * 广告信息实体类
 */
public class AdInfo extends DataSupport {
    @SerializedName("imgurl")
    private String imgUrl;
    @SerializedName("adname")
    private String adTitle;
    @SerializedName("linkurl")
    private String linkUrl;
    @SerializedName("adflag")
    private String adFlag;
    @SerializedName("adtype")
    private int adType;
    @Expose
    private long adTime;
    @Expose
    private int showStatus = 0;

    public String getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    public String getImgUrl() {
        // TextUtils.isEmpty is true for both null and "", so a missing or blank imgurl comes back
        // as the literal "noUrl" rather than null, and callers always get a non-null string.
        return TextUtils.isEmpty(imgUrl) ? "noUrl" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String prmAdTitle) {
        adTitle = prmAdTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int prmShowStatus) {
        showStatus = prmShowStatus;
    }

    public long getAdTime() {
        return adTime;
    }

    public void setAdTime(long pAdTime) {
        adTime = pAdTime;
    }
}
