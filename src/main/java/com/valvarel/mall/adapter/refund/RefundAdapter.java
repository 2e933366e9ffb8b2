/*
 * Binds one refund record per list row: shop, goods name, spec, quantity, image and amount, plus a
 * type label whose icon, colours and text come from the refund type and status. The type block
 * runs first and the status block then appends to the text it left, so the two blocks must keep
 * that order. A tap on the progress link opens the refund progress screen for the row's sub-order
 * number.
 */
package com.valvarel.mall.adapter.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.refund.ZOrderRefundProgressActivity;
import com.caldemex.baselibrary.entity.refund.ResponseRefundEntity;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

public class RefundAdapter extends BaseAdapter<ResponseRefundEntity.ApiResultBean, BaseViewHolder> {
    /**
     * Kept to load drawables and to give Glide its context; the click handler uses the clicked
     * view's context instead.
     */
    Context context;
    public RefundAdapter(Context context, int layoutId, List<ResponseRefundEntity.ApiResultBean> datas) {
        super(context, layoutId, datas);
        this.context =context;
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, ResponseRefundEntity.ApiResultBean item) {
        TextView tvRefundShopName = (TextView) viewHoder.getTextView(R.id.item_refund_shopname);
        TextView tvRefundName = (TextView) viewHoder.getTextView(R.id.item_refund_name);
        TextView tvRefundPrice = (TextView) viewHoder.getTextView(R.id.item_refund_price);
        TextView tvRefundSpeci = (TextView) viewHoder.getTextView(R.id.item_refund_speci);
        TextView tvRefundNum = (TextView) viewHoder.getTextView(R.id.item_refund_num);
        ImageView ivRefundImg = (ImageView) viewHoder.getImageView(R.id.item_refund_img);
        TextView tvRefundType = (TextView) viewHoder.getTextView(R.id.item_refund_type);
        TextView tvrefundProgress = (TextView)viewHoder.getTextView(R.id.refund_progress_see);
        Drawable drawable;
        String refundType ="";
        // Type 0 shows the plain refund icon and label; any other value is treated as
        // return-and-refund. Both branches set refundType to the same word, so the status suffix
        // reads the same for either type.
        if (item.getRefundType() == 0) {      //退款
            drawable = context.getResources().getDrawable(R.drawable.shop_return_money);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // here or the icon has zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvRefundType.setCompoundDrawables(drawable, null, null, null);
            tvRefundType.setText("退款");
            refundType = "退款";
        }else {
             drawable = context.getResources().getDrawable(R.drawable.shop_return_goods);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvRefundType.setCompoundDrawables(drawable, null, null, null);
            tvRefundType.setText("退货退款");
            refundType = "退款";
        }
        // Status 0 replaces the type icon with the failure icon and appends the failure suffix to
        // the type label; for example a non-zero type row becomes 退货退款 followed by two spaces and
        // 退款失败.
        if (item.getRefundStatus() == 0) {      //失败
            tvRefundType.setBackgroundColor(Color.parseColor("#FFF2F2"));
            drawable = context.getResources().getDrawable(R.drawable.shop_return_fail);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvRefundType.setCompoundDrawables(drawable, null, null, null);
            tvRefundType.setText(tvRefundType.getText().toString()+"  "+refundType+"失败");
            tvRefundType.setTextColor(Color.parseColor("#F44542"));
        } else {                              //成功或者审核中
            tvRefundType.setBackgroundColor(Color.parseColor("#F9F9F9"));
            tvRefundType.setTextColor(Color.parseColor("#666666"));
            if (item.getRefundStatus() == 1) {   //成功
                tvRefundType.setText(tvRefundType.getText().toString()+"  "+refundType+"成功");
            } else if (item.getRefundStatus() == 2) {
                tvRefundType.setText(tvRefundType.getText().toString()+"  "+refundType+"中");
            }
        }
        tvRefundName.setText(item.getGoodsName());
        // A zero amount prints as ￥0 with no decimals; any other amount gets two decimals, so 12.5
        // prints as ￥12.50.
        if (item.getRefundAmount() == 0.0) {
            tvRefundPrice.setText("￥0");
        }else  tvRefundPrice.setText("￥" + String.format("%.2f",item.getRefundAmount()));
        tvRefundSpeci.setText(item.getSpec());
        tvRefundNum.setText("x" + item.getRefundNum());
        tvRefundShopName.setText(item.getShopName());
        Glide.with(context)
                .load(item.getGoodsImg())
                .into(ivRefundImg);

        // 查看退款进度
        tvrefundProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), ZOrderRefundProgressActivity.class)
                        .putExtra("userSubOrderNo",item.getUserSubOrderNo()));
            }
        });
    }
}
