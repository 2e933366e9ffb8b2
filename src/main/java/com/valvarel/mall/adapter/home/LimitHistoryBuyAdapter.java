/*
 * Fills one recycled row of the past limited-time sales list. The layout ids are the same as the
 * live sale row, but the button state comes from overDate instead of a limit status. The reminder
 * time and stock count are always hidden, and price colours are left as the layout sets them. The
 * tag strip is cleared and rebuilt per bind through addTag and brand badges. A button tap opens
 * the goods detail screen with the item's id under the key "goodsId".
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.caldemex.baselibrary.entity.home.ApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.fenvirel.uilibrary.common.WrapLayout;
import com.fenvirel.uilibrary.glide.GlideApp;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

public class LimitHistoryBuyAdapter extends BaseAdapter<ApiGoodsHistoryLimitGoods.ApiResultEntity.DataEntity, BaseViewHolder> {

    private Context mContext;

    public LimitHistoryBuyAdapter(Context context, int layoutId, List<ApiGoodsHistoryLimitGoods.ApiResultEntity.DataEntity> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ApiGoodsHistoryLimitGoods.ApiResultEntity.DataEntity item) {

        ImageView ivGoodsPic = viewHolder.getImageView(R.id.iv_limit_goods_pic);//商品图片
        TextView tvGoodsName = viewHolder.getTextView(R.id.tv_limit_goods_name);//商品名称

        TextView tvLevelDes = viewHolder.getTextView(R.id.tv_limit_member_level);//会员等级描述
        TextView tvGoodsPresentPrice = viewHolder.getTextView(R.id.tv_limit_item_goods_present_price);//商品优惠后的价格
        TextView tvGoodsOldPrice = viewHolder.getTextView(R.id.tv_limit_item_goods_old_price);//商品原始价格(划掉的那个)
        TextView tvGoodsDesc = viewHolder.getTextView(R.id.tv_limit_goods_description);//商品描述

        TextView tvGoodsLeftNumber = viewHolder.getTextView(R.id.tv_limit_item_remind_number);//剩余数量

        Button btnBuyNow = viewHolder.getButton(R.id.btn_limit_buy_now);//限时购买按钮

        WrapLayout tagLayout = (WrapLayout) viewHolder.getView(R.id.my_flow_layout);

        TextView tvLimitItemRemindTime = viewHolder.getTextView(R.id.tv_limit_item_remind_time);
        tvLimitItemRemindTime.setVisibility(View.GONE);//历史限时不显示提醒时间

        ZhlButtonView couponView = (ZhlButtonView) viewHolder.getView(R.id.tv_item_coupon);

        // OR-ing adds strike-through while keeping the paint's other flags.
        tvGoodsOldPrice.getPaint().setFlags(tvGoodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //给商品原始价格的textview 添加划线
        Glide.with(context).load(item.getImgUrl()).into(ivGoodsPic);//商品图片
        tvGoodsName.setText(item.getName());
        tvGoodsDesc.setText(item.getContent());
        // "%.2f" gives two decimals in the default locale, e.g. 9 becomes "9.00".
        tvGoodsPresentPrice.setText(String.format("%.2f", item.getConcessionalPrice()));//商品优惠后的价格
        tvGoodsOldPrice.setText("¥" + String.format("%.2f", item.getOriginalPrice()));//商品原始价格(划掉的那个)
        tvGoodsLeftNumber.setText("剩余" + item.getLeftNum());//商品剩余数量
        // Filled in, but the row always removes this view from the layout.
        tvGoodsLeftNumber.setVisibility(View.GONE);

        // Values other than 0 or 1 reach neither switch case below.
        int buyFinishedType = item.getOverDate();//0未过期 1过期

        // The button background must be a shape drawable for this cast to work. Its colour is
        // changed on this button's own copy.
        GradientDrawable myGrad = (GradientDrawable) btnBuyNow.getBackground().mutate();

        //是否显示标签
        couponView.setVisibility(item.getGoodsType()==1?View.VISIBLE:View.GONE);

        String selfFlag = item.getSelfFlag() + "";

        // Emptied first, because the reused holder may still show another item's tags.
        tagLayout.removeAllViews();

        // Concatenated text "1" marks a self-operated item: one filled and one outlined tag go
        // ahead of the brand badges.
        if ("1".equals(selfFlag)) {//1为自营,显示平台标签
            addTag(true, tagLayout, "百趣食堂");
            addTag(false, tagLayout, "平台补贴");
        }

        // A null or empty list adds nothing. Codes containing "http" become 50 px high image
        // badges, and the others become outlined tags, in list order.
        if (item.getBrandCodeList() != null && item.getBrandCodeList().size() > 0) {
            for (int i = 0; i < item.getBrandCodeList().size(); i++) {
                if (item.getBrandCodeList().get(i).contains("http")) {//品牌为图片地址时显示图片
                    ImageView imageView1 = (ImageView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_image, null, false);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, 50);// 宽自适应,高设置成50
                    imageView1.setLayoutParams(linearParams); //使设置好的布局参数应用到控件imageView1
                    GlideApp.with(context).load(item.getBrandCodeList().get(i)).into(imageView1);
                    tagLayout.addView(imageView1);
                } else {//显示品牌名
                    addTag(false, tagLayout, item.getBrandCodeList().get(i));
                }
            }
        }
        // 0 gives a red button with white text, enabled. 1 gives a grey button, disabled. Any
        // other value leaves the text, colour and enabled state from the holder's previous item.
        switch (buyFinishedType) {
            case 0:
                btnBuyNow.setText("未过期");//按钮文字
                btnBuyNow.setTextColor(mContext.getResources().getColor(R.color.white));
                myGrad.setColor(mContext.getResources().getColor(R.color.red_F4130E));//圆角背景色
                btnBuyNow.setEnabled(true);
                break;

            case 1:
                btnBuyNow.setText("已抢完");//按钮文字
                btnBuyNow.setTextColor(mContext.getResources().getColor(R.color.white));
                myGrad.setColor(mContext.getResources().getColor(R.color.gray_9B9B9B));//圆角背景色
                // A disabled button does not fire its click listener, so expired items cannot open
                // the detail screen from here.
                btnBuyNow.setEnabled(false);
                break;
        }

        // Replaced on each bind and bound to this item. This adapter sends getId where the live
        // sale adapter sends getGoodsId, both under the same extra key.
        btnBuyNow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, YzqGoodsDetailActivity.class);
                //跳转到限时商品详情,携带商品id过去
                intent.putExtra("goodsId", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Inflates the filled or the outlined tag layout, whose root must be a ZhlButtonView, sets its
     * text and appends it. A null isNeedFill throws on unboxing.
     */
    private void addTag(Boolean isNeedFill, WrapLayout content, String text) {
        ZhlButtonView additionView;
        if (isNeedFill) {
            additionView = (ZhlButtonView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_fill, null, false);
        } else {
            additionView = (ZhlButtonView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_stock, null, false);
        }
        additionView.setText(text);
        content.addView(additionView);
    }
}
