/*
 * Binds each member-level price entry to a row through the base adapter's convert hook. The level
 * goes through VipPriceUtil with the suffix 价 to build the row's label, and the price is shown
 * after a yen sign.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;

import com.valvarel.mall.R;
import com.valvarel.mall.expand.VipPriceUtil;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * One row per member level of the goods: the level's price label and its price.
 */
public class VipPriceAdapter extends BaseAdapter<ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.VipPriceResponsesBean, BaseViewHolder> {

    public VipPriceAdapter(Context context, int layoutResId, List<ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.VipPriceResponsesBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.VipPriceResponsesBean item) {
        // Joining with an empty string turns the level into its String form before it goes to
        // VipPriceUtil.
        viewHolder.getTextView(R.id.tv_item_member_level_name).setText(VipPriceUtil.goodsVipPriceDesc("" + item.getVipLvl(), "价"));
        // The price is shown as its plain string form with no rounding or formatting.
        viewHolder.getTextView(R.id.tv_item_member_price).setText("¥" + item.getPrice());
    }
}
