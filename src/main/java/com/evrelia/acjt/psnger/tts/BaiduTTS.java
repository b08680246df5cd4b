package com.evrelia.acjt.psnger.tts;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报, on Android's own TextToSpeech. One engine per application: a new Application (a new
 * process, or a new test) gets a new engine.
 */
public class BaiduTTS implements TextToSpeech.OnInitListener {

    private static BaiduTTS sInstance;

    private final Context context;
    private final TextToSpeech tts;

    private BaiduTTS(Context pContext) {
        context = pContext;
        tts = new TextToSpeech(pContext, this);
    }

    public static synchronized BaiduTTS getInstance(Context pContext) {
        Context _app = pContext.getApplicationContext();
        if (sInstance == null || sInstance.context != _app) {
            sInstance = new BaiduTTS(_app);
        }
        return sInstance;
    }

    /**
     * Drops whatever is still being spoken. getInstance must have run first (AppContext does it).
     */
    @SuppressWarnings("deprecation")
    public static void speak(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sInstance.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            sInstance.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINESE);
        }
    }
}
