// Stands in for FlycoPageIndicator 1.x (com.flyco.pageindicator.indicator.FlycoPageIndicaor, the
// library's own spelling): a row of dots following a ViewPager, drawn in code.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a row of circles whose size, gap and colors are fixed here: 6dp dots, 8dp gaps, white for
 * the selected dot and translucent white for the rest. The library reads those from its XML
 * attributes and setters, but this stub passes attrs only to View. Unless snap is set, the
 * selected dot slides between dots by positionOffset.
 */
public class FlycoPageIndicaor extends View implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_UNSELECTED = 0x88FFFFFF;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDiameter;
    private final float mGap;
    private int mCount;
    private int mCurrentItem;
    private float mPositionOffset;
    private boolean mIsSnap;

    public FlycoPageIndicaor(Context context) {
        this(context, null);
    }

    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        float _density = getResources().getDisplayMetrics().density;
        mDiameter = 6 * _density;
        mGap = 8 * _density;
    }

    /** true moves the selected dot only when a page is selected, not while scrolling. */
    public FlycoPageIndicaor setIsSnap(boolean prmIsSnap) {
        mIsSnap = prmIsSnap;
        return this;
    }

    /** Shows realCount dots; pager positions are taken modulo realCount. */
    public void setViewPager(ViewPager prmViewPager, int prmRealCount) {
        mCount = prmRealCount;
        mCurrentItem = mCount > 0 ? prmViewPager.getCurrentItem() % mCount : 0;
        prmViewPager.removeOnPageChangeListener(this);
        prmViewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!mIsSnap && mCount > 0) {
            mCurrentItem = position % mCount;
            mPositionOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mIsSnap && mCount > 0) {
            mCurrentItem = position % mCount;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dots follow position only.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int _width = (int) (mCount * mDiameter + Math.max(0, mCount - 1) * mGap) + getPaddingLeft()
                + getPaddingRight();
        int _height = (int) mDiameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(_width, widthMeasureSpec), resolveSize(_height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float _radius = mDiameter / 2;
        float _left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()
                - (mCount * mDiameter + Math.max(0, mCount - 1) * mGap)) / 2;
        float _cy = getHeight() / 2f;
        mPaint.setColor(COLOR_UNSELECTED);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(_left + i * (mDiameter + mGap) + _radius, _cy, _radius, mPaint);
        }
        if (mCount > 0) {
            mPaint.setColor(COLOR_SELECTED);
            float _offset = mIsSnap ? 0 : mPositionOffset;
            canvas.drawCircle(_left + (mCurrentItem + _offset) * (mDiameter + mGap) + _radius, _cy, _radius,
                    mPaint);
        }
    }
}
