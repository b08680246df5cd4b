/*
 * Application subclass that, in onCreate, stores itself as a static singleton, restores the sound
 * preference from Hawk, and builds one OkHttp client shared by OkHttpUtils and Picasso before
 * starting BaiduTTS and LitePal. The rest holds session state for the running process: the login
 * flag, current city, pay city code and two timing values. Only the sound flag is persisted; every
 * other field returns to its declared default when the process restarts. getInstance returns null,
 * and playTTS fails, until onCreate has run.
 */
package com.evrelia.acjt.psnger.app;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.evrelia.acjt.psnger.tts.BaiduTTS;
import com.evrelia.library.base.BaseApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class AppContext extends BaseApplication {



    private static AppContext instance;

    private static OkHttpClient sHttpClient;

    private boolean sound;

    private int bookTime = 20;

    private int callSecond = 60;

    private boolean isLogin = false;

    private String cityCode = "";//当前城市
    private String cityName = "未知";

    private String payCityCode = "36";

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        sound = Hawk.get(Constants.KEY_SOUND, true);

        // One client feeds both OkHttpUtils and Picasso, so they share the same disk cache and
        // connection pool; the cache is capped at 50 × 1024 × 1024 = 52,428,800 bytes, and the L
        // keeps that product in long arithmetic.
        sHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(getContext().getExternalCacheDir(), 50L * 1024 * 1024))
                .build();
        OkHttpUtils.getInstance(sHttpClient);
        com.squareup.picasso.Downloader downloader = new OkHttp3Downloader(sHttpClient);
        Picasso picasso = new com.squareup.picasso.Picasso.Builder(this).downloader(downloader).build();
        // Picasso accepts a singleton only once, so this must run before any other code obtains
        // the default Picasso instance.
        Picasso.setSingletonInstance(picasso);
        BaiduTTS.getInstance(this);//百度语音初始化

        LitePalApplication.initialize(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return sContext.getApplicationContext();
    }

    public static void playTTS(String content) {
        if (getInstance().isSound()) {
            BaiduTTS.speak(content);
        }
    }

    @Override
    protected boolean isEnableDebug() {
        return false;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean pSound) {
        this.sound = pSound;
        Hawk.put(Constants.KEY_SOUND, sound);
    }

    public int getBookTime() {
        return bookTime;
    }

    public void setBookTime(int prmBookTime) {
        bookTime = prmBookTime;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String pCityName) {
        this.cityName = pCityName;
    }

    public void setCityCode(String pCityCode) {
        this.cityCode = pCityCode;
    }

    public String getPayCityCode() {
        return payCityCode;
    }

    public void setPayCityCode(String pPayCityCode) {
        this.payCityCode = pPayCityCode;
    }

    public int getCallSecond() {
        return callSecond;
    }

    public void setCallSecond(int pCallSecond) {
        this.callSecond = pCallSecond;
    }


}
