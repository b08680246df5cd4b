package com.evrelia.library.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * PtrFrameLayout whose header scroll advances once per display frame. The library posts each
 * scroll step to run at once; with a clock that only moves between frames (a test looper), those
 * steps would repeat forever without the scroll ever ending.
 */
public class StoreHouseFrameLayout extends PtrFrameLayout {

    public StoreHouseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean post(Runnable action) {
        postOnAnimation(action);
        return true;
    }
}
