package com.evrelia.library.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over one row layout. It works on THE list it is given (no copy): changes made
 * through clear/replaceAll show in the caller's list, and the caller's own changes show here after
 * notifyDataSetChanged.
 */
public abstract class BaseQuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public BaseQuickAdapter(Context pContext, int pLayoutResId, List<T> pData) {
        context = pContext;
        layoutResId = pLayoutResId;
        data = pData == null ? new ArrayList<T>() : pData;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper _helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        convert(_helper, getItem(position));
        return _helper.getView();
    }

    /**
     * Fills one row with its item.
     */
    protected abstract void convert(BaseAdapterHelper helper, T item);

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the list and fills it with the given items (the given list may be the adapter's own).
     */
    public void replaceAll(List<T> pElements) {
        List<T> _copy = new ArrayList<>(pElements);
        data.clear();
        data.addAll(_copy);
        notifyDataSetChanged();
    }
}
