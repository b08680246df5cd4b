/*
 * Describes one lost-item report and its reply as parsed by Gson from capitalized JSON keys. It
 * implements Serializable so it can be passed between components in a Bundle. Every field is kept
 * as a String, times included, so any formatting or date parsing is left to whoever reads them.
 * The setters only assign, with no checks, and keys missing from the JSON stay null.
 */
package com.evrelia.acjt.psnger.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LostHistoryInfo implements Serializable {
    /**
     * ReplyTime and Reply stay null until the JSON carries them, so callers must handle a report
     * with no reply yet.
     */
    @SerializedName("ReplyTime")
    private String replyTime;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("LostId")
    private String lostId;
    @SerializedName("Remark")
    private String remark;
    /**
     * OnTime and OnAddress describe boarding, and OffTime and OffAddress describe getting off.
     * They are stored exactly as received.
     */
    @SerializedName("OnTime")
    private String onTime;
    @SerializedName("OnAddress")
    private String onAddress;
    @SerializedName("OffTime")
    private String offTime;
    @SerializedName("OffAddress")
    private String offAddress;
    @SerializedName("Reply")
    private String reply;

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String prmReplyTime) {
        replyTime = prmReplyTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String prmCreateTime) {
        createTime = prmCreateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String prmUserId) {
        userId = prmUserId;
    }

    public String getLostId() {
        return lostId;
    }

    public void setLostId(String prmLostId) {
        lostId = prmLostId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String prmRemark) {
        remark = prmRemark;
    }

    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String prmOnTime) {
        onTime = prmOnTime;
    }

    public String getOnAddress() {
        return onAddress;
    }

    public void setOnAddress(String prmOnAddress) {
        onAddress = prmOnAddress;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String prmOffTime) {
        offTime = prmOffTime;
    }

    public String getOffAddress() {
        return offAddress;
    }

    public void setOffAddress(String prmOffAddress) {
        offAddress = prmOffAddress;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String prmReply) {
        reply = prmReply;
    }
}
