package com.evrelia.library.adapter.list;

import android.content.Context;

import java.util.List;

/**
 * BaseQuickAdapter that also tells convert whether the row now shows a different item than
 * before (false when the same item is drawn again), so costly work can be skipped.
 */
public abstract class EnhancedQuickAdapter<T> extends BaseQuickAdapter<T> {

    public EnhancedQuickAdapter(Context pContext, int pLayoutResId, List<T> pData) {
        super(pContext, pLayoutResId, pData);
    }

    @Override
    protected final void convert(BaseAdapterHelper helper, T item) {
        boolean _itemChanged = helper.associatedObject == null || !helper.associatedObject.equals(item);
        helper.associatedObject = item;
        convert(helper, item, _itemChanged);
    }

    protected abstract void convert(BaseAdapterHelper helper, T item, boolean itemChanged);
}
