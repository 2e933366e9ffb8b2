/*
 * Base ListView adapter whose subclasses fill rows by implementing setData. getView inflates the
 * one layout only when the list offers no reused row, then passes the position, the row and the
 * item to setData. Subclasses fetch child views through getViewFromHolder, which keeps a
 * SparseArray keyed by view id in the row's tag. Each id is searched once per row view, and later
 * binds of that row read the cache.
 */
package com.valvarel.mall.adapter.shoppingcar;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list: each row is inflated from one layout and filled by setData; the views
 * a row looks up are kept with the row.
 */
public abstract class SeBaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;
    private final int mLayoutId;

    public SeBaseListAdapter(Context context, List<T> dataList, int layoutId) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list shows no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // parameters and leaves adding it to the ListView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        // This runs for reused rows too, so setData must set every view state it changes anywhere,
        // not only the ones that differ from the layout.
        setData(position, convertView, getItem(position));
        return convertView;
    }

    protected abstract void setData(int pos, View convertView, T itemData);

    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewFromHolder(View convertView, int id) {
        // The row's tag holds the cache, so nothing else may store its own tag on a row view of
        // this adapter, or this cast fails.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        // An id missing from the layout is cached as null and searched again on each call.
        View view = holder.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            holder.put(id, view);
        }
        return (V) view;
    }
}
