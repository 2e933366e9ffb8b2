/*
 * Fills one ListView row per self pick-up point. The base adapter inflates or reuses the row and
 * calls setData, which gets the row's views through the base class's per-row cache and writes the
 * point's name, address, opening hours and phone, each after a fixed Chinese label. The tick
 * follows each bean's own selected flag, so moving the selection means changing the beans and then
 * refreshing the adapter.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.SeBaseListAdapter;
import com.caldemex.baselibrary.entity.home.ResponseSelfPickPointBean;

import java.util.List;

/**
 * Nearby self pick-up points; the row marked selected shows the tick.
 */
public class SelfPickupPointAdapter extends SeBaseListAdapter<ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean> {

    public SelfPickupPointAdapter(Context context, List<ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void setData(int pos, View convertView, ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean itemData) {
        TextView tvPointName = getViewFromHolder(convertView, R.id.tv_item_self_point_name);
        TextView tvDetailAddress = getViewFromHolder(convertView, R.id.tv_item_self_detail_address);
        TextView tvTime = getViewFromHolder(convertView, R.id.tv_item_time);
        TextView tvPhone = getViewFromHolder(convertView, R.id.tv_item_phone);
        ImageView ivSelected = getViewFromHolder(convertView, R.id.iv_item_self_selected);
        tvPointName.setText(itemData.getName());
        tvDetailAddress.setText("地址：" + itemData.getAddress());
        tvTime.setText("营业时间：" + itemData.getBusinessHours());
        tvPhone.setText("网点电话：" + itemData.getMobile());
        // Both branches set the visibility because a reused row may still show the tick of another
        // point; INVISIBLE keeps the tick's space, so the row's text does not shift when the tick
        // is hidden.
        ivSelected.setVisibility(itemData.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
