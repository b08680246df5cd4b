package com.evrelia.library.adapter.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row view of a BaseQuickAdapter and caches the child views looked up in it. It is kept
 * as the row's tag, so a recycled row brings its helper along.
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * The item this row showed last; EnhancedQuickAdapter compares it to tell a new item.
     */
    Object associatedObject;

    private BaseAdapterHelper(Context pContext, ViewGroup pParent, int pLayoutId) {
        convertView = LayoutInflater.from(pContext).inflate(pLayoutId, pParent, false);
        convertView.setTag(this);
    }

    /**
     * Reuses the helper of a recycled row, or inflates a new row.
     */
    public static BaseAdapterHelper get(Context pContext, View pConvertView, ViewGroup pParent,
                                        int pLayoutId) {
        return pConvertView == null ? new BaseAdapterHelper(pContext, pParent, pLayoutId)
                : (BaseAdapterHelper) pConvertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int pViewId) {
        View _view = views.get(pViewId);
        if (_view == null) {
            _view = convertView.findViewById(pViewId);
            views.put(pViewId, _view);
        }
        return (T) _view;
    }

    public View getView() {
        return convertView;
    }

    public BaseAdapterHelper setText(int pViewId, CharSequence pText) {
        TextView _view = getView(pViewId);
        _view.setText(pText);
        return this;
    }

    public BaseAdapterHelper setImageResource(int pViewId, int pResId) {
        ImageView _view = getView(pViewId);
        _view.setImageResource(pResId);
        return this;
    }
}
