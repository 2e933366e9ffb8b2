/*
 * Shows the parameters of a goods detail as rows of two text views, with each parameter key beside
 * its value, one ParamsBean per row.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * 商品规格信息
 */
public class GoodsSpecParamsAdapter extends BaseAdapter<ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.ParamsBean, BaseViewHolder> {
    /**
     * Stores nothing itself; the context, layout and list go straight to the base adapter.
     */
    public GoodsSpecParamsAdapter(Context context, int layoutResId, List<ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.ParamsBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.ParamsBean item) {
        TextView tvSpecKey = viewHolder.getTextView(R.id.tv_item_goods_spec_key);
        TextView tvParamsValue = viewHolder.getTextView(R.id.tv_item_goods_params_value);
        // Key and value are both set on every bind, so a reused row shows only the current
        // parameter.
        tvSpecKey.setText(item.getParamKey());
        tvParamsValue.setText(item.getParamValue());
    }
}
