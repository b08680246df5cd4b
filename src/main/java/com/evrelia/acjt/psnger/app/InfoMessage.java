package com.evrelia.acjt.psnger.app;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 信息提示工具类
 */

public class InfoMessage {

    /**
     * 主线程Handler，用于在主线程显示toast
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 显示信息提示 的toast
     */
    private static Toast toast = null;

    /**
     * Guards the shared toast. Every access to the toast happens inside the posted Runnable.
     */
    private static Object synObj = new Object();

    /**
     * API level, parsed from the string form of Build.VERSION.SDK.
     */
    private static int sysVersion = Integer.parseInt(Build.VERSION.SDK);

    /**
     * 信息提示的方法，短信息长度参数
     */
    public static void showMessage(final Context act, final String msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 信息提示方法，重载，自定义资源ID参数
     */
    public static void showMessage(final Context act, final int msg) {
        // The resource string is resolved on the calling thread, before posting.
        showMessage(act, act.getResources().getString(msg), Toast.LENGTH_SHORT);
    }

    /**
     * 信息提示方法，重载，自定义长度和信息字符串
     */
    public static void showMessage(final Context act, final String msg, final int len) {

        // Posted to the main looper, so this can be called from any thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            // API 14及以下版本，先把前一个隐藏，然后显示最新的toast提示信息
                            toast.cancel();
                        }
                        // 设置提示信息内容
                        toast.setText(msg);
                        // 设置显示时间
                        toast.setDuration(len);
                    } else {
                        // Built once, with the application context. Later calls reuse it and
                        // change only its text and duration, so a new message replaces the one on
                        // screen instead of queuing behind it.
                        toast = Toast.makeText(act.getApplicationContext(), msg, len);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                    }
                    // 显示提示信息
                    toast.show();
                }
            }
        });
    }
}
