package com.evrelia.library.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The update service's answer: {"version": int, "changelog": "...", "update_url": "..."}.
 */
public class UpdateInfo {

    /**
     * Compared with the app's versionCode.
     */
    private int version;
    private String changelog;
    @SerializedName("update_url")
    private String updateUrl;

    public int getVersion() {
        return version;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
