package com.evrelia.acjt.psnger.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Takes over a view's touches. Once the finger has been held still for the long-press time, the
 * listener gets the DOWN event, then every MOVE until the finger lifts. A short tap still clicks
 * the view; a move before the long press does neither. With no listener the view behaves as usual.
 */
public class LongPressHandler implements View.OnTouchListener {

    private final int touchSlop;
    private OnLongPressListener onLongPressListener;
    private MotionEvent downEvent;
    private boolean longPressed;
    private boolean moved;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (onLongPressListener != null) {
                onLongPressListener.onLongPressed(downEvent);
            }
        }
    };

    public LongPressHandler(View pView) {
        touchSlop = ViewConfiguration.get(pView.getContext()).getScaledTouchSlop();
        pView.setOnTouchListener(this);
    }

    public void setOnLongPressListener(OnLongPressListener pListener) {
        onLongPressListener = pListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int _action = event.getActionMasked();
        // No listener, or a gesture that began before it was set: the view handles it itself.
        if (onLongPressListener == null || (downEvent == null && _action != MotionEvent.ACTION_DOWN)) {
            return false;
        }
        switch (_action) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                longPressed = false;
                moved = false;
                v.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (longPressed) {
                    onLongPressListener.onLongPressed(event);
                } else if (!moved && (Math.abs(event.getRawX() - downEvent.getRawX()) > touchSlop
                        || Math.abs(event.getRawY() - downEvent.getRawY()) > touchSlop)) {
                    moved = true;
                    v.removeCallbacks(longPressRunnable);
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.removeCallbacks(longPressRunnable);
                if (!longPressed && !moved) {
                    v.performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.removeCallbacks(longPressRunnable);
                return true;
            default:
                return true;
        }
    }

    public interface OnLongPressListener {
        /**
         * @return true when the event was used
         */
        boolean onLongPressed(MotionEvent motionEvent);
    }
}
