/*
 * Binds a list of items to a RecyclerView. Each holder wraps one inflated layoutResId view, and
 * each bind passes the holder and its item to the subclass's convert. The item list is held by
 * reference and read on every count and bind.
 */
package com.fenvirel.uilibrary.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter for a horizontal strip: every item is the layout layoutResId, filled in
 * by convert; a tap on an item goes to the {@link OnItemClickListener}.
 */
public abstract class BaseHorAdapter<T, H extends BaseViewHorHolder> extends RecyclerView.Adapter<BaseViewHorHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context context;
    protected final int layoutResId;
    protected List<T> datas;
    private OnItemClickListener listener;

    public BaseHorAdapter(Context context, int layoutResId, List<T> datas) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public BaseViewHorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The forwarding listener looks up the adapter's listener only when a tap arrives. So
        // setOnItemClickListener also reaches holders created before it was called, and no tap is
        // reported while the listener is null.
        return new BaseViewHorHolder(view, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHorHolder holder, int position) {
        convert((H) holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind and no getItem call happens.
        return datas == null ? 0 : datas.size();
    }

    protected abstract void convert(H viewHoder, T item);
}
