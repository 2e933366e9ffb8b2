/*
 * Binds each search history string to the single text view of its grid cell. The base adapter owns
 * the list and the holders, and calls convert once for each item.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;

import com.valvarel.mall.R;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * A search history entry (one cell of the history grid).
 */
public class SearchHistoryAdapter extends BaseAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(Context context, int layoutResId, List<String> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        viewHolder.getTextView(R.id.tv_item_search_history).setText(item);
    }
}
