/*
 * Binds one goods row of an order-confirmation list: the picture, shop name, goods name, spec, VIP
 * price and quantity. On each bind the whole shared list is scanned to group rows by shop, so only
 * the first row of a shop with several goods shows the shop name. As the last step, expressFlag
 * sets whether the express row shows.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.home.ResponseConfirmOrderGoodsBean;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

public class ConfirmOrderGoodsAdapter extends BaseAdapter<ResponseConfirmOrderGoodsBean.ApiResultBean, BaseViewHolder> {
    private Context context;
    private List<ResponseConfirmOrderGoodsBean.ApiResultBean>  dataLists;

    public ConfirmOrderGoodsAdapter(Context context, int layoutResId, List<ResponseConfirmOrderGoodsBean.ApiResultBean> datas) {
        super(context, layoutResId, datas);
        this.context = context;
        // dataLists is the same list the base adapter binds, so the grouping scan sees the current
        // rows as long as changes are made to that one list.
        this.dataLists = datas;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResponseConfirmOrderGoodsBean.ApiResultBean item) {
        TextView tvShopName = viewHolder.getTextView(R.id.tv_item_order_shop_name);
        TextView tvGoodsName = viewHolder.getTextView(R.id.tv_item_order_goods_name);
        TextView tvGoodsSpecAttr = viewHolder.getTextView(R.id.tv_item_order_goods_attr);
        TextView tvGoodsPrice = viewHolder.getTextView(R.id.tv_item_order_goods_price);
        TextView tvGoodsNumber = viewHolder.getTextView(R.id.tv_item_order_goods_num);
        ImageView ivGoodsPic = viewHolder.getImageView(R.id.iv_item_order_goods_pic);
        View express =  viewHolder.getView(R.id.rl_item_express);

        Glide.with(context).load(item.getImgUrl()).into(ivGoodsPic);
        tvShopName.setText(item.getShopName());
        tvGoodsName.setText(item.getName());
        tvGoodsSpecAttr.setText(item.getGoodsSpecInfo());
        // The price shown is the VIP price with two decimals, so 9.9 shows as ¥9.90, and a count
        // of 2 shows as X 2.
        tvGoodsPrice.setText("¥" + String.format("%.2f", item.getVipPrice()));
        tvGoodsNumber.setText("X "+ item.getBuyNumber());

        // flagInt counts the items sharing this shop id and name, this item included. firstItem
        // is the first of those items in the list; it is worked out again on every bind.
        // For example, binding any item of shop A at 0,1,2 gives firstItem = item 0.
        int flagInt = 0;
        ResponseConfirmOrderGoodsBean.ApiResultBean firstItem = null;
        for (int i = 0; i < dataLists.size(); i++) {
            if ((dataLists.get(i).getShopId()==item.getShopId())) {
                // Calling equals on a row's shop name throws if that name is null.
                if (dataLists.get(i).getShopName().equals(item.getShopName())) {
                    flagInt++;
                    if (firstItem == null) {
                        firstItem = dataLists.get(i);
                    }
                }
            }
        }
        // With flagInt >= 2, firstItem is always set.
        if (flagInt >= 2 && firstItem == item) {
            express.setVisibility(View.GONE);
        }else {
            express.setVisibility(View.VISIBLE);
        }
        if (flagInt >= 2 && firstItem != item) {
            // Later rows of a shop hide its name, so each group shows a single heading.
            tvShopName.setVisibility(View.GONE);
        }else {
            tvShopName.setVisibility(View.VISIBLE);
        }

        // This runs after the grouping checks, so it sets the express row's final visibility:
        // shown for expressFlag 1 and hidden for any other value.
        if (item.getExpressFlag() == 1) {
            express.setVisibility(View.VISIBLE);
        } else {
            express.setVisibility(View.GONE);
        }
    }

}
