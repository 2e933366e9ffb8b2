/*
 * Caches the child views of one horizontal item by id and turns a tap on the item into an
 * item-click call with its layout position.
 */
package com.fenvirel.uilibrary.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Item holder of {@link BaseHorAdapter}; keeps the views looked up and reports a tap on the item.
 */
public class BaseViewHorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final SparseArray<View> views = new SparseArray<>();
    private final BaseHorAdapter.OnItemClickListener listener;

    public BaseViewHorHolder(View itemView, BaseHorAdapter.OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for a type the view does not have fails with
        // ClassCastException where the result is used as that type, not here.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position is the one in the current layout, which can differ from the adapter
            // position while changes are still pending.
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
