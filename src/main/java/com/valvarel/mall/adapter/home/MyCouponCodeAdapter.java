/*
 * Binds each coupon of an order to one row, putting the goods name and the coupon code into its
 * two text views. The base adapter supplies the list, the inflation and the holder, and calls
 * convert once for each item.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.mine.HgdOrderCouponListEntity;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Coupon codes of an order: goods name and code.
 */
public class MyCouponCodeAdapter extends BaseAdapter<HgdOrderCouponListEntity.ApiResultBean.Coupon, BaseViewHolder> {

    public MyCouponCodeAdapter(Context context, int layoutResId, List<HgdOrderCouponListEntity.ApiResultBean.Coupon> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, HgdOrderCouponListEntity.ApiResultBean.Coupon item) {
        // The values are set as they come, so a null name or code leaves that text view empty.
        viewHoder.getTextView(R.id.tv_item_coupon_goods_name).setText(item.getGoodsName());
        viewHoder.getTextView(R.id.tv_item_coupon_code).setText(item.getCouponCode());
    }
}
