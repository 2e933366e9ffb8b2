/*
 * Binds each suggestion string to the single text view of its row. The base adapter owns the list
 * and the inflation, and calls convert once for each item.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;

import com.valvarel.mall.R;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * A hot word or title suggestion (one row).
 */
public class SearchInfoAdapter extends BaseAdapter<String, BaseViewHolder> {

    public SearchInfoAdapter(Context context, int layoutResId, List<String> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        viewHolder.getTextView(R.id.tv_item_search_info).setText(item);
    }
}
