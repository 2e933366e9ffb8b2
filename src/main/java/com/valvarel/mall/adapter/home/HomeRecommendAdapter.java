/*
 * Fills one recycled row of the recommended-goods list from one goods item: tag strip, price
 * visibility and colour, brand badges, picture, texts and sold and remaining counts. convert gets
 * the row's view holder, clears the tag strip and rebuilds it from the item, so tags never carry
 * over from an earlier item. The self-operated tags and brand names that are not image addresses
 * go through addTag. addTag inflates one filled or outlined tag view and appends it to the given
 * WrapLayout.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.fenvirel.uilibrary.common.WrapLayout;
import com.fenvirel.uilibrary.glide.GlideApp;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

//首页推荐商品list展示的adapter
public class HomeRecommendAdapter extends BaseAdapter<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean, BaseViewHolder> {

    /**
     * Used to inflate tag and badge views and to start Glide loads for this row.
     */
    Context context;

    public HomeRecommendAdapter(Context context, int layoutId, List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean item) {
        ImageView ivGoodsPic = viewHolder.getImageView(R.id.iv_item_goods_pic);//商品图片
        ImageView ivEnd = viewHolder.getImageView(R.id.iv_item_end);//是否过期
        TextView tvGoodsName = viewHolder.getTextView(R.id.tv_item_goods_name);//商品名称
        TextView tvLevelDes = viewHolder.getTextView(R.id.tv_item_member_level);//会员等级描述
        TextView tvGoodsDesc = viewHolder.getTextView(R.id.tv_item_goods_description);//商品描述
        TextView tvCoupon = viewHolder.getTextView(R.id.tv_item_coupon);//是否显示标签

        TextView tvPresentPrice = viewHolder.getTextView(R.id.tv_item_goods_present_price);//商品优惠后的价格
        TextView tvOldPrice = viewHolder.getTextView(R.id.tv_item_goods_old_price);//商品原始价格(划掉的那个)
        TextView tvGoodsType = viewHolder.getTextView(R.id.tv_item_goods_type);//商品的类型
        TextView tvSoldNumber = viewHolder.getTextView(R.id.tv_item_sold_number);//已售数量
        TextView tvRemainNumber = viewHolder.getTextView(R.id.tv_item_remain_number);//剩余数量

        TextView tvPriceUnit = viewHolder.getTextView(R.id.tv_item_¥);//价格单位

        WrapLayout mFlowLayout = (WrapLayout) viewHolder.getView(R.id.my_flow_layout);
        // The holder's views are reused for other items, so the strip is emptied first; without
        // this, tags of the previously bound item would stay and the new ones would be appended
        // after them.
        mFlowLayout.removeAllViews();

        String vipLvl = item.getVipLvl() + "";
        // Concatenation turns the flag into text, so a value of 1 becomes "1" and matches below; a
        // null boxed value would become "null" and match nothing.
        String selfFlag = item.getSelfFlag() + "";

        // The two fixed tags go in before any brand badges, filled first and then outlined, so
        // they always lead the strip.
        if ("1".equals(selfFlag)) {//1为自营,显示平台标签
            addTag(true, mFlowLayout, "百趣食堂");
            addTag(false, mFlowLayout, "平台补贴");

        }
        //carFlag为1时不显示金额
        try {
            // INVISIBLE keeps the three price views' space, so the row does not reflow. Any other
            // carFlag makes them visible again, which undoes a hide left from a recycled row. If
            // anything in this block throws, it is swallowed and the rest of the row still binds.
            if (item.getCarFlag() == 1) {
                tvPresentPrice.setVisibility(View.INVISIBLE);
                tvOldPrice.setVisibility(View.INVISIBLE);
                tvPriceUnit.setVisibility(View.INVISIBLE);
            } else {
                tvPresentPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);
                tvPriceUnit.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {

        }

        // Each brand code adds one view, in list order. A code containing "http" is loaded as an
        // image, and any other code becomes an outlined text tag. For example, codes {"A", "B"}
        // add two outlined tags after any self-operated tags.
        for (int i = 0; i < item.getBrandCodeList().length; i++) {
            if (item.getBrandCodeList()[i].contains("http")) {//品牌为图片地址时显示图片
                ImageView imageView1 = (ImageView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_image, null, false);
                // LayoutParams sizes are in pixels, so the badge is 50 px tall whatever the screen
                // density.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 50);// 宽自适应,高设置成50
                imageView1.setLayoutParams(linearParams); //使设置好的布局参数应用到控件imageView1
                GlideApp.with(context).load(item.getBrandCodeList()[i]).into(imageView1);
                mFlowLayout.addView(imageView1);
            } else {
                addTag(false, mFlowLayout, item.getBrandCodeList()[i]); //添加品牌名
            }
        }
        // The strike-through flag is added to the existing paint flags rather than replacing
        // them.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //给商品原始价格的textview 添加划线
        // Glide loads the picture asynchronously, so the image view is filled after convert
        // returns.
        Glide.with(context).load(item.getImgUrl()).into(ivGoodsPic);//商品图片
        tvGoodsName.setText(item.getName());
        tvGoodsDesc.setText(item.getContent());
        //是否显示标签
        if (item.getGoodsType() == 1) {
            tvCoupon.setVisibility(View.VISIBLE);
        } else {
            tvCoupon.setVisibility(View.INVISIBLE);
        }
        //是否过期
        if (item.getOverDate() == 1) {
            ivEnd.setVisibility(View.VISIBLE);
            tvPresentPrice.setTextColor(Color.parseColor("#999999"));
            tvPriceUnit.setTextColor(Color.parseColor("#999999"));
        } else {
            ivEnd.setVisibility(View.GONE);
            tvPresentPrice.setTextColor(Color.parseColor("#F53B37"));
            tvPriceUnit.setTextColor(Color.parseColor("#F53B37"));
        }
        // "%.2f" rounds to two decimals, e.g. 12.5 becomes "12.50". No locale is passed, so the
        // default locale picks the decimal separator.
        tvPresentPrice.setText(String.format("%.2f", item.getConcessionalPrice()));//商品优惠后的价格
        // Only the old price carries its own ¥ prefix; the present price's symbol is the separate
        // unit view.
        tvOldPrice.setText("¥" + String.format("%.2f", item.getOriginalPrice()));//商品原始价格(划掉的那个)

        tvSoldNumber.setText("已售 " + item.getSoldNum());//商品已售数量
        tvRemainNumber.setText("剩余 " + item.getLeftNum());//商品剩余数量
    }

    /**
     * isNeedFill picks the filled tag layout over the outlined one. Both layouts must have a
     * ZhlButtonView root, or the cast throws. With a null root, the layout_* attributes of the XML
     * root are ignored, so the WrapLayout decides the tag's layout parameters when it is added.
     */
    public void addTag(boolean isNeedFill, WrapLayout mContentBrand, String brandName) {
        ZhlButtonView zhlButtonView;
        if (isNeedFill) {

            zhlButtonView = (ZhlButtonView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_fill, null, false);
        } else {
            zhlButtonView = (ZhlButtonView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_stock, null, false);
        }

        zhlButtonView.setText(brandName);//品牌名字
        mContentBrand.addView(zhlButtonView);
    }
}
