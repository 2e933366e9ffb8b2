/*
 * Lists the goods of one pick-up order in a ListView, one row per item with image, name, spec and
 * quantity. The status is held once on the adapter rather than on each item, so setStatus changes
 * the label on every row at once and asks the list to redraw. Images load through Glide with the
 * adapter's context.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.SeBaseListAdapter;
import com.caldemex.baselibrary.entity.mine.ZitiOrderBean;

import java.util.List;

/**
 * Goods of a pick-up order group; the status (0 in stock, 1 picked up, 2 out of stock, 3 after-sale) is the
 * group's and is shown on every row.
 */
public class ZitiOrderAdapter extends SeBaseListAdapter<ZitiOrderBean.DataBean> {

    /**
     * Indexed by the status code, so the order of these labels must stay in step with codes 0 to
     * 3.
     */
    private static final String[] STATUS_TEXT = {"有货", "已提货", "无货", "售后中"};
    /**
     * Starts at 0, so until setStatus is called every row shows the first label.
     */
    private int status;

    public ZitiOrderAdapter(Context context, List<ZitiOrderBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    protected void setData(int pos, View convertView, ZitiOrderBean.DataBean itemData) {
        ImageView ivPic = getViewFromHolder(convertView, R.id.iv_ziti_goods_pic);
        TextView tvName = getViewFromHolder(convertView, R.id.tv_ziti_goods_name);
        TextView tvSpec = getViewFromHolder(convertView, R.id.tv_ziti_goods_spec);
        TextView tvNum = getViewFromHolder(convertView, R.id.tv_ziti_goods_num);
        TextView tvStatus = getViewFromHolder(convertView, R.id.tv_ziti_goods_status);
        Glide.with(mContext).load(itemData.getGoodsImgUrl()).into(ivPic);
        tvName.setText(itemData.getGoodsName());
        tvSpec.setText(itemData.getGoodsSpec());
        tvNum.setText("X " + itemData.getGoodsNum());
        // A code outside 0 to 3, such as 4 or -1, leaves the status text empty instead of
        // throwing.
        tvStatus.setText(status >= 0 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : "");
    }
}
