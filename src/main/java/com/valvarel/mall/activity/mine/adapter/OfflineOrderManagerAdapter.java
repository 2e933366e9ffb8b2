/*
 * Binds each string of the list to the tv_order_manage text of its row through the base adapter's
 * convert hook.
 */
package com.valvarel.mall.activity.mine.adapter;

import android.content.Context;

import com.valvarel.mall.R;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.util.List;

/**
 * Rows of the Java order management list: one text line per order.
 */
public class OfflineOrderManagerAdapter extends SimpleAdapter<String> {

    public OfflineOrderManagerAdapter(Context context, int layoutResId, List<String> datas) {
        // The list goes to the base adapter as given; layoutResId must contain tv_order_manage.
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, String item) {
        viewHoder.getTextView(R.id.tv_order_manage).setText(item);
    }
}
