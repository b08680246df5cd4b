package com.evrelia.library.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming within MIN_CLICK_DELAY_TIME of the last accepted one,
 * so a double tap does not run the action twice.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500;

    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public final void onClick(View v) {
        long _now = SystemClock.elapsedRealtime();
        if (_now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = _now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
