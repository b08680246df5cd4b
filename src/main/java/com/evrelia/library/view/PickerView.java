package com.evrelia.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evrelia.library.interFace.IPickView;
import com.evrelia.library.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of texts: the selected item sits in the middle, its neighbours above and below.
 * Dragging moves the selection; a tap on a neighbour selects it. The listener hears of a new
 * selection when the finger lifts (not of setSelected).
 */
public class PickerView extends View {

    public interface OnSelectedChangeListener {
        void onSelected(PickerView pickView, int position);
    }

    /**
     * Rows visible at once (the selected one and two on each side).
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight = UnitUtils.dp2px(36);
    private final float textSize = UnitUtils.dp2px(18);
    private final int touchSlop;
    private List<IPickView> data = new ArrayList<>();
    private int selected;
    /**
     * Drag distance not yet turned into a selection change, within half a row either way.
     */
    private float offset;
    private float lastY, downY;
    private int downSelected;
    private boolean dragged;
    private OnSelectedChangeListener listener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List<IPickView> pData) {
        data = pData == null ? new ArrayList<IPickView>() : pData;
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Moves the selection without telling the listener. Out-of-range positions are clamped.
     */
    public void setSelected(int pPosition) {
        selected = Math.max(0, Math.min(pPosition, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectedChangeListener pListener) {
        listener = pListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float _centerY = getHeight() / 2f;
        float _x = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float _y = _centerY + (i - selected) * itemHeight + offset;
            float _distance = Math.abs(_y - _centerY) / itemHeight;
            if (_distance > VISIBLE_ITEMS / 2f + 1) {
                continue;
            }
            // Rows fade and shrink with their distance from the middle.
            float _scale = Math.max(0.5f, 1f - 0.15f * _distance);
            paint.setTextSize(textSize * _scale);
            paint.setColor(_distance < 0.5f ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            Paint.FontMetrics _fm = paint.getFontMetrics();
            canvas.drawText(data.get(i).getText(), _x, _y - (_fm.ascent + _fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                downSelected = selected;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.abs(event.getY() - downY) > touchSlop;
                if (dragged) {
                    drag(event.getY() - lastY);
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap picks the row under the finger.
                    setSelected(selected + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                offset = 0;
                invalidate();
                if (selected != downSelected && listener != null) {
                    listener.onSelected(this, selected);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Dragging down (positive) brings earlier rows to the middle.
     */
    private void drag(float pDy) {
        offset += pDy;
        while (offset > itemHeight / 2f && selected > 0) {
            selected--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && selected < data.size() - 1) {
            selected++;
            offset += itemHeight;
        }
        // At either end the list stops following the finger.
        offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
        invalidate();
    }
}
