package com.evrelia.library.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.evrelia.library.utils.L;
import com.orhanobut.hawk.Hawk;

/**
 * Application base: keeps the context for static helpers, opens Hawk storage and sets up logging,
 * all before the subclass's own onCreate code runs.
 */
public class BaseApplication extends Application {

    protected static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Hawk.init(this).build();
        L.setDebug(isEnableDebug());
    }

    /**
     * Whether L logs. By default: when the app is built debuggable.
     */
    protected boolean isEnableDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
