/*
 * Holds one notice that Gson parses from capitalized keys. Through LitePal's DataSupport it can
 * also be stored in the local database, and through Serializable it can be put in a Bundle.
 */
package com.evrelia.acjt.psnger.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class NewsInfo extends DataSupport implements Serializable {
    @SerializedName("NoticeID")
    private int noticeId;
    @SerializedName("Title")
    private String title;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("Notice")
    private String notice;
    /**
     * This has no SerializedName and no initializer, so it is 0 unless the JSON has a key named
     * readState or code sets it later.
     */
    @Expose
    private int readState;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int pNoticeId) {
        noticeId = pNoticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String pTitle) {
        title = pTitle;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String prmNotice) {
        notice = prmNotice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String prmCreateTime) {
        createTime = prmCreateTime;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int pReadState) {
        readState = pReadState;
    }
}
