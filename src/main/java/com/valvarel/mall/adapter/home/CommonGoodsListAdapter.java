/*
 * Binds one goods card in a RecyclerView list: the picture, name, description, VIP text, two
 * prices, the sold and remaining counts, and a wrap layout of tags. The tag row is cleared and
 * rebuilt on every bind. When selfFlag is 1 the two shop tags come first, followed by one tag per
 * brand code, either an image or a text tag. carFlag, goodsType and overDate control whether the
 * prices, coupon and end marker show, and which colour the price uses.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.expand.VipPriceUtil;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.fenvirel.uilibrary.common.WrapLayout;
import com.fenvirel.uilibrary.glide.GlideApp;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * 商品列表公共Adapter
 */
public class CommonGoodsListAdapter extends BaseAdapter<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean, BaseViewHolder> {
    /**
     * convert and addTag use a context inherited from BaseAdapter, since this class declares no
     * context of its own.
     */
    public CommonGoodsListAdapter(Context context, int layoutResId, List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean item) {
        ImageView ivGoodsPic = viewHoder.getImageView(R.id.iv_item_goods_pic);
        ImageView ivEnd = viewHoder.getImageView(R.id.iv_item_end);
        TextView tvGoodsName = viewHoder.getTextView(R.id.tv_item_goods_name);
        TextView tvVipLimitDesc = viewHoder.getTextView(R.id.tv_item_member_level);
        TextView tvGoodsDesc = viewHoder.getTextView(R.id.tv_item_goods_description);
        TextView tvCoupon = viewHoder.getTextView(R.id.tv_item_coupon);
        TextView tvPresentPrice = viewHoder.getTextView(R.id.tv_item_goods_present_price);
        TextView tvOldPrice = viewHoder.getTextView(R.id.tv_item_goods_old_price);
        TextView tvGoodsType = viewHoder.getTextView(R.id.tv_item_goods_type);
        TextView tvSoldNumber = viewHoder.getTextView(R.id.tv_item_sold_number);
        TextView tvRemainNumber = viewHoder.getTextView(R.id.tv_item_remain_number);
        TextView tvCurrencySymbol = viewHoder.getTextView(R.id.tv_item_¥);

        /**
         * level等级
         */
        String vipLevel = item.getVipLvl() + "";
        /**
         * 商家的类型：1 时显示百趣食堂及平台补贴标签
         */
        String selfFlag = item.getSelfFlag() + "";

        /**
         * 设置上下架
         */
        WrapLayout mFlowLayout = (WrapLayout) viewHoder.getView(R.id.item_tag_flow);
        // Clearing first stops a reused holder from stacking tags left from earlier items.
        mFlowLayout.removeAllViews();
        if (item.getCarFlag() == 1) {//已下架
            // INVISIBLE rather than GONE keeps the space of the prices, so the card layout does
            // not shift.
            tvPresentPrice.setVisibility(View.INVISIBLE);
            tvOldPrice.setVisibility(View.INVISIBLE);
            tvCurrencySymbol.setVisibility(View.INVISIBLE);
        } else {
            tvPresentPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setVisibility(View.VISIBLE);
            tvCurrencySymbol.setVisibility(View.VISIBLE);
        }
        // selfFlag is compared as text, so only a value that prints exactly as 1 adds the tags.
        // The filled tag goes first because views are appended in call order.
        if ("1".equals(selfFlag)) {
            addTag(true, mFlowLayout, "百趣食堂");
            addTag(false, mFlowLayout, "平台补贴");
        }

        /**
         * 商品品牌等信息
         */
        if(null != item.getBrandCodeList()&& item.getBrandCodeList().length > 0){
            // A code that contains http anywhere is loaded by Glide into an inflated image view 50
            // pixels high, with wrapping width. Any other code becomes an outlined text tag. Tags
            // follow list order, and a null or empty array adds nothing.
            for (int i = 0; i < item.getBrandCodeList().length; i++) {
                if (item.getBrandCodeList()[i].contains("http")){
                    ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_image, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,50);
                    imageView.setLayoutParams(params);
                    GlideApp.with(context).load(item.getBrandCodeList()[i]).into(imageView);
                    mFlowLayout.addView(imageView);
                }else {
                    addTag(false, mFlowLayout, item.getBrandCodeList()[i]);
                }
            }
        }

        // The strike-through flag is added to the existing paint flags rather than replacing them.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        Glide.with(context).load(item.getImgUrl()).into(ivGoodsPic);
        tvVipLimitDesc.setText(VipPriceUtil.goodsVipPriceDesc(item.getVipLvl() + "", "专享"));
        tvGoodsName.setText(item.getName());
        tvGoodsDesc.setText(item.getContent());
        // goodsType 1 shows the coupon mark; for other types INVISIBLE hides it but keeps its
        // space.
        if (item.getGoodsType() == 1) {
            tvCoupon.setVisibility(View.VISIBLE);
        } else {
            tvCoupon.setVisibility(View.INVISIBLE);
        }
        if (item.getOverDate() == 1) {
            ivEnd.setVisibility(View.VISIBLE);
        } else {
            ivEnd.setVisibility(View.GONE);
        }

        // overDate 1 greys the price and its symbol; any other value shows them in red.
        if (item.getOverDate() == 1) {
            ivEnd.setVisibility(View.VISIBLE);
            tvPresentPrice.setTextColor(Color.parseColor("#999999"));
            tvCurrencySymbol.setTextColor(Color.parseColor("#999999"));
        } else {
            ivEnd.setVisibility(View.GONE);
            tvPresentPrice.setTextColor(Color.parseColor("#F53B37"));
            tvCurrencySymbol.setTextColor(Color.parseColor("#F53B37"));
        }
        // Two decimals are always shown, so 12.5 becomes 12.50. String.format uses the default
        // locale, which can change the decimal mark. The old price carries its own ¥, while the
        // present price relies on the separate symbol view.
        tvPresentPrice.setText(String.format("%.2f", item.getConcessionalPrice()));
        tvOldPrice.setText("¥" + String.format("%.2f", item.getOriginalPrice()));
        tvSoldNumber.setText("已售 " + item.getSoldNum());
        // Both counts follow fixed labels, for example 已售 12 and 剩余 3.
        tvRemainNumber.setText("剩余 " + item.getLeftNum());
    }

    /**
     * 画标签
     * @param isNeedFill 是否填充
     */
    private void addTag(Boolean isNeedFill, WrapLayout content, String text) {
        ZhlButtonView tagView = null;
        if (isNeedFill) {
            tagView = (ZhlButtonView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_fill, null, false);
        } else {
            tagView = (ZhlButtonView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_stock, null, false);
        }
        tagView.setText(text);
        content.addView(tagView);
    }
}
