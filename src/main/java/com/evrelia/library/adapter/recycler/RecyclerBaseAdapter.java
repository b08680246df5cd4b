/*
 * Drives a RecyclerView from the _data list. onCreateViewHolder asks the subclass first for the
 * row view and then for its holder, and onBindViewHolder hands each bind to onBindItemViewHolder,
 * whose super call sets the row's click. A tap reads the holder's adapter position at tap time
 * rather than the bound one, so rows shifted since binding still report where they are now. addAll
 * and clear change _data and redraw every row.
 */
package com.evrelia.library.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a plain list of items (_data). Subclasses make the row view and its
 * holder and fill it; a tap on a row goes to the OnItemClickListener with the row's position.
 */
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<RecyclerBaseAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * getData hands out this same list; changes made through it show only after a notify call.
     */
    protected List<Object> _data = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract ViewHolder onCreateItemViewHolder(View view, int viewType);

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(onCreateItemView(parent, viewType), viewType);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    /**
     * Subclasses fill the row after calling super, which wires the row's click.
     */
    public void onBindItemViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION comes when the row was removed, or the data changed and was not laid
                // out yet; such taps are dropped.
                int _position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && _position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, _position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return _data.size();
    }

    public List<Object> getData() {
        return _data;
    }

    public void addAll(Collection<?> pItems) {
        // notifyDataSetChanged rebinds every row, not just the added ones.
        _data.addAll(pItems);
        notifyDataSetChanged();
    }

    public void clear() {
        _data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener pListener) {
        mOnItemClickListener = pListener;
    }

    protected LayoutInflater getLayoutInflater(Context pContext) {
        return LayoutInflater.from(pContext);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set from the constructor; onCreateItemViewHolder receives the type to pass in here.
         */
        public final int viewType;

        public ViewHolder(int pViewType, View pItemView) {
            super(pItemView);
            viewType = pViewType;
        }
    }
}
