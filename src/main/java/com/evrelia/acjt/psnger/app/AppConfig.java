/*
 * Static app-wide settings: an API token, the AD_SECONDS count, and mutable welcome and ad
 * switches.
 */
package com.evrelia.acjt.psnger.app;

/**
 * 配置文件
 */

public class AppConfig {
    public static final String API_TOKEN = "YOUR_API_TOKEN";
    public static final int AD_SECONDS = 3;
    public static  boolean hasWelcome = true;
    public static  boolean hasAD = true;
}
