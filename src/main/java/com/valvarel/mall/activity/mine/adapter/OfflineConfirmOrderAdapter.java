/*
 * Shows each offline goods item on the order confirmation list. A row has the item's name, a
 * quantity line such as "X 3" built from its flag count, and a line total.
 */
package com.valvarel.mall.activity.mine.adapter;

import android.content.Context;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.databean.OffLineGoodsBean;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单显示
 */
public class OfflineConfirmOrderAdapter extends SimpleAdapter<OffLineGoodsBean> {


    public OfflineConfirmOrderAdapter(Context context, int layoutResId, List<OffLineGoodsBean> datas) {
        super(context, layoutResId, datas);
    }


    @Override
    protected void convert(BaseViewHolder viewHoder, final OffLineGoodsBean item) {
        viewHoder.getTextView(R.id.tv_offline_goods_name).setText(item.getName()); //商品名
        viewHoder.getTextView(R.id.tv_offline_item_number).setText("X "+item.getFlag());  //商品的数量
        // The line total is flag times the parsed price, worked out in BigDecimal from the values'
        // decimal string forms. Flag 3 and price "12.5" give 37.5, shown as "37.5". The price must
        // parse as a double, or Double.parseDouble throws.
        viewHoder.getTextView(R.id.tv_offline_goods_price).setText( ""+ BigDecimal.valueOf(item.getFlag()).multiply(BigDecimal.valueOf(Double.parseDouble(item.getPrice()))).doubleValue());  //商品的总价

    }
}
