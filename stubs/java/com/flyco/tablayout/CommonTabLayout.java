// Stands in for FlycoTabLayout 2.x (com.flyco.tablayout.CommonTabLayout): a row of text tabs
// built in code (the library's attributes and resources are not read).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Lays out one equally weighted 14sp TextView per entity, with its icon above the title, in fixed
 * white or translucent white. Unlike the library, it draws no indicator, underline or divider, and
 * it shows no message dots.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_UNSELECTED = 0xAAFFFFFF;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs with one per entity; the current tab stays when still in range. */
    public void setTabData(ArrayList<CustomTabEntity> prmTabEntitys) {
        // An empty list leaves no tabs here. The library rejects a null or empty list with
        // IllegalStateException.
        mTabEntitys.clear();
        mTabEntitys.addAll(prmTabEntitys);
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            final int _position = i;
            TextView _tab = new TextView(getContext());
            _tab.setText(mTabEntitys.get(i).getTabTitle());
            _tab.setGravity(Gravity.CENTER);
            _tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            _tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != _position) {
                        setCurrentTab(_position);
                        if (mListener != null) {
                            mListener.onTabSelect(_position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(_position);
                    }
                }
            });
            addView(_tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener prmListener) {
        mListener = prmListener;
    }

    /** Selects the tab without calling the listener, as the library does. */
    public void setCurrentTab(int prmCurrentTab) {
        mCurrentTab = prmCurrentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView _tab = (TextView) getChildAt(i);
            boolean _selected = i == mCurrentTab;
            CustomTabEntity _entity = mTabEntitys.get(i);
            _tab.setSelected(_selected);
            _tab.setTextColor(_selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            _tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    _selected ? _entity.getTabSelectedIcon() : _entity.getTabUnselectedIcon(), 0, 0);
        }
    }
}
