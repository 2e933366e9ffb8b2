/*
 * Fills one recycled row of the limited-time sale list, covering texts, prices, start time, coupon
 * label, tag strip and the buy button. The button's text, colours and enabled state, and the price
 * colour through setPriceState, all follow the item's limit status. The strip is cleared and
 * rebuilt on each bind, with addTag supplying the self-operated tags and non-image brand names. A
 * tap on the button sets a shared static flag and opens the goods detail screen with the item's
 * goods id.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.caldemex.baselibrary.entity.home.ResponseLimitGoodsBean;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.fenvirel.uilibrary.common.WrapLayout;
import com.fenvirel.uilibrary.glide.GlideApp;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

public class LimitBuyAdapter extends BaseAdapter<ResponseLimitGoodsBean.LimitGoodsInfoBean, BaseViewHolder> {

    private Context mContext;

    public LimitBuyAdapter(Context context, int layoutId, List<ResponseLimitGoodsBean.LimitGoodsInfoBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResponseLimitGoodsBean.LimitGoodsInfoBean item) {

        TextView tvRmb = viewHolder.getTextView(R.id.tv_rmb);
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

        ZhlButtonView couponView = (ZhlButtonView) viewHolder.getView(R.id.tv_item_coupon);

        // OR-ing adds strike-through and keeps the paint's other flags, such as anti-aliasing.
        tvGoodsOldPrice.getPaint().setFlags(tvGoodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //给商品原始价格的textview 添加划线
        Glide.with(context).load(item.getImgUrl()).into(ivGoodsPic);//商品图片
        // TextUtils.isEmpty is true for null as well as "". With no start time the reminder is
        // hidden but keeps its space; otherwise the time is shown followed by the start suffix.
        if (TextUtils.isEmpty(item.getBuyBeginTime())) {
            tvLimitItemRemindTime.setVisibility(View.INVISIBLE);
        } else {
            tvLimitItemRemindTime.setVisibility(View.VISIBLE);
            tvLimitItemRemindTime.setText(item.getBuyBeginTime() + "开抢");//开抢时间
        }
        tvGoodsName.setText(item.getGoodsName());
        tvGoodsDesc.setText(item.getIntroduction());
        tvGoodsPresentPrice.setText(String.format("%.2f", item.getConcessionalPrice()));//商品优惠后的价格
        tvGoodsOldPrice.setText("¥" + String.format("%.2f", item.getOriginalPrice()));//商品原始价格(划掉的那个)
        // The stock text is filled in, but the next line always removes the view from the layout
        // in this row.
        tvGoodsLeftNumber.setText("剩余" + item.getStock());//商品剩余数量
        tvGoodsLeftNumber.setVisibility(View.GONE);
        //是否显示标签
        couponView.setVisibility(item.getGoodsType()==1?View.VISIBLE:View.GONE);
        //限购是1已经开始,2已被抢完,3即将开始

        int buyFinishedType = item.getLimitStatus();

        // Needs the button background to be a shape drawable, otherwise this cast throws. mutate()
        // gives this button its own copy, so setColor does not recolour other rows' buttons.
        GradientDrawable myGrad = (GradientDrawable) btnBuyNow.getBackground().mutate();

        // Concatenation turns the flag into text, so 1 becomes "1"; a null boxed value would
        // become "null" and add no tags.
        String selfFlag = item.getSelfFlag() + "";

        // Cleared before rebuilding, because the holder may still hold tags from another item.
        tagLayout.removeAllViews();

        if ("1".equals(selfFlag)) {//1为自营,显示平台标签
            addTag(true, tagLayout, "百趣食堂");
            addTag(false, tagLayout, "平台补贴");
        }

        // A null or empty list adds no badges. Otherwise each code adds one view in order: codes
        // containing "http" load as 50 px high images, and the rest become outlined tags.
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
        // Status 1 (started) gives a red button with white text, enabled, and red prices. Status 2
        // (sold out) gives a grey button, disabled, and greyed prices. Status 3 (coming soon)
        // gives a black button with yellow text, disabled, and red prices. Any other value matches
        // no case, so the button and prices keep whatever the holder last showed.
        switch (buyFinishedType) {
            case 1:
                btnBuyNow.setText("马上抢");//按钮文字
                btnBuyNow.setTextColor(mContext.getResources().getColor(R.color.white));
                // Because the background was mutated, this colour change stays on this button
                // only.
                myGrad.setColor(mContext.getResources().getColor(R.color.red_F4130E));//圆角背景色
                btnBuyNow.setEnabled(true);
                setPriceState(tvRmb, tvGoodsPresentPrice, false);
                break;

            case 2:
                btnBuyNow.setText("已抢完");//按钮文字
                btnBuyNow.setTextColor(mContext.getResources().getColor(R.color.white));
                myGrad.setColor(mContext.getResources().getColor(R.color.gray_9B9B9B));//圆角背景色
                // A disabled button does not fire its click listener, so sold-out items cannot
                // open the detail screen from here.
                btnBuyNow.setEnabled(false);
                setPriceState(tvRmb, tvGoodsPresentPrice, true);
                break;

            case 3:
                btnBuyNow.setText("即将开始");//按钮文字
                btnBuyNow.setTextColor(mContext.getResources().getColor(R.color.yellow_FFF62F));
                myGrad.setColor(mContext.getResources().getColor(R.color.black));//圆角背景色
                // Disabled as well, so a sale that has not started cannot be opened from this
                // button.
                btnBuyNow.setEnabled(false);
                setPriceState(tvRmb, tvGoodsPresentPrice, false);
                break;

        }

        // A new listener replaces the previous one on each bind. It captures this item, so a tap
        // on a recycled row uses the item bound most recently.
        btnBuyNow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The shared static flag is set before the activity starts, so it is already true
                // when the detail screen opens.
                MallConstantPond.isNeedClosedCollectionLimitBuy = true;
                Intent intent = new Intent(mContext, YzqGoodsDetailActivity.class);
                //跳转到限时商品详情,携带商品id过去
                intent.putExtra("goodsId", item.getGoodsId());
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, which this intent does not set, so mContext must be an
                // Activity.
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * isGray picks light grey instead of red and applies it to both the currency symbol and the
     * price, so the two always match.
     */
    private void setPriceState(TextView rmbTv, TextView priceTv, boolean isGray) {
        rmbTv.setTextColor(Color.parseColor(isGray ? "#CCCCCC" : "#F53B37"));
        priceTv.setTextColor(Color.parseColor(isGray ? "#CCCCCC" : "#F53B37"));
    }

    /**
     * Same inflation as the other adapters: filled or outlined layout, whose root must be a
     * ZhlButtonView. isNeedFill is a boxed Boolean, so passing null throws when it is unboxed.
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
