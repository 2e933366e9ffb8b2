/*
 * Adapts a list to a RecyclerView with one row layout. onCreateViewHolder inflates a row and gives
 * its holder a click forwarder. onBindViewHolder passes the holder, item and position to convert,
 * and subclasses override one of the convert forms to fill the row.
 */
package com.fenvirel.uilibrary.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list: every row is the layout layoutResId, filled in by convert;
 * a tap on a row goes to the {@link OnItemClickListener}.
 */
public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context context;
    protected final int layoutResId;
    protected List<T> datas;
    private OnItemClickListener listener;

    public BaseAdapter(Context context, int layoutResId, List<T> datas) {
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

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The forwarder reads the listener field at click time. A listener set after the holders
        // exist therefore still gets clicks, and with no listener set, clicks are dropped.
        return new BaseViewHolder(view, new OnItemClickListener() {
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
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding goes through the three-argument convert, so a subclass can override that form to
        // use the position.
        convert((H) holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return datas == null ? 0 : datas.size();
    }

    protected abstract void convert(H viewHoder, T item);

    /** Binds the row at position; by default the same as convert(viewHoder, item). */
    protected void convert(H viewHoder, T item, int position) {
        convert(viewHoder, item);
    }
}
