/*
 * Sharing settings held as string constants: one app key, then four groups named for share
 * targets, each with an enable flag, an app ID, a secret or key and an approval-bypass flag, with
 * the two QQ groups adding a share-by-client flag. Flags are strings, not booleans, so readers
 * must compare or parse text. The two WeChat groups carry identical ID and secret values, and so
 * do the two QQ groups.
 */
package com.evrelia.acjt.psnger.app;

/**
 * 分享配置文件
 */

public class ShareConfig {

    public static final String APPKEY = "YOUR_SHARESDK_APPKEY";

    public static final String ENABLE_WXFRIEND = "true";
    public static final String APPID_WXFRIEND = "YOUR_WECHAT_APPID";
    public static final String APPSECRET_WXFRIEND = "YOUR_WECHAT_APPSECRET";
    public static final String BYPASSAPPROVAL_WXFRIEND = "false";

    public static final String ENABLE_CIRCLE_FRIEND = "true";
    public static final String APPID_CIRCLE_FRIEND = "YOUR_WECHAT_APPID";
    public static final String APPSECRET_CIRCLE_FRIEND = "YOUR_WECHAT_APPSECRET";
    public static final String BYPASSAPPROVAL_CIRCLE_FRIEND = "fasle";

    public static final String ENABLE_QZONE = "true";
    public static final String APPID_QZONE = "YOUR_QQ_APPID";
    public static final String APPKEY_QZONE = "YOUR_QQ_APPKEY";
    public static final String SHAREBYAPPCLIENT_QZONE = "true";
    public static final String BYPASSAPPROVAL_QZONE = "false";

    public static final String ENABLE_QQFRIEND = "true";
    public static final String APPID_QQFRIEND = "YOUR_QQ_APPID";
    public static final String APPKEY_QQFRIEND = "YOUR_QQ_APPKEY";
    public static final String SHAREBYAPPCLIENT_QQFRIEND = "true";
    public static final String BYPASSAPPROVAL_QQFRIEND = "false";
}
