/*
 * Binds "guess you like" recommendation entities into list rows: name, image, prices, sold and
 * remaining counts, and a voucher label. A WrapLayout holds tag chips and brand badges, where
 * brand entries become either images or text tags. Expired items get an end marker and a grey
 * price. Unlike the cart adapter, it reads the itemData argument directly and keeps no selection
 * state. A row tap opens goods detail with the entity id and does not check login.
 */
package com.valvarel.mall.adapter.shoppingcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.caldemex.baselibrary.entity.shopcar.ApiGoodsGuessmeLike.GuessmeLikeEntity;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.fenvirel.uilibrary.common.WrapLayout;
import com.fenvirel.uilibrary.glide.GlideApp;

import java.util.List;

public class ShoppingCarAdapterGuessLike extends SeBaseListAdapter<GuessmeLikeEntity> {

    private Context context;
    List<GuessmeLikeEntity> dataList;

    public ShoppingCarAdapterGuessLike(Context context, List<GuessmeLikeEntity> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    protected void setData(int pos, View convertView, final GuessmeLikeEntity itemData) {
        TextView shop_guess_layer_grade = getViewFromHolder(convertView,R.id.shop_guess_layer_grade);
        ImageView iv_guess_adapter_list_pic = getViewFromHolder(convertView,R.id.iv_guess_adapter_list_pic);
        TextView shop_guess_goods_name = getViewFromHolder(convertView,R.id.shop_guess_goods_name);
        TextView shop_guess_goods_attribute = getViewFromHolder(convertView,R.id.shop_guess_goods_attribute);
        TextView shop_guess_goods_discount_price = getViewFromHolder(convertView,R.id.shop_guess_goods_discount_price);
        TextView shop_guess_goods_orprice = getViewFromHolder(convertView,R.id.shop_guess_goods_orprice);
        TextView shop_tv_goods_guess_soldout = getViewFromHolder(convertView,R.id.shop_tv_goods_guess_soldout);
        TextView shop_tv_goods_guess_plus = getViewFromHolder(convertView,R.id.shop_tv_goods_guess_plus);
        TextView txt_tehui_shoping_youchu_shitang = getViewFromHolder(convertView,R.id.txt_tehui_shoping_youchu_shitang);
        TextView txt_tehui_pingtai_butie = getViewFromHolder(convertView,R.id.txt_tehui_pingtai_butie);
        TextView tv_item_member_level = getViewFromHolder(convertView,R.id.tv_item_member_level);
        ImageView iv_item_end = getViewFromHolder(convertView,R.id.iv_item_end);
        TextView shop_guess_txt_voucher = getViewFromHolder(convertView,R.id.shop_guess_txt_voucher);

        // Concatenating with "" makes a null flag the text "null", so only an exact "1" adds the
        // two tags.
        String vipLvl = itemData.getSelfFlag()+"";

        WrapLayout mFlowLayout = getViewFromHolder(convertView, R.id.flow_grab_exchange);
        // Cleared on every bind because reused views would otherwise keep the previous row's tags
        // and badges.
        mFlowLayout.removeAllViews();

        if ("1".equals(vipLvl)) {
            addTag(true, mFlowLayout, "百趣食堂");
            addTag(false, mFlowLayout, "平台补贴");
        }
        // Any Throwable while building brand badges is swallowed. Badges added before the failure
        // stay, and the remaining entries are skipped.
        try {
            if (itemData.getBrandCodeList() != null) {
                for (int i = 0; i < itemData.getBrandCodeList().length; i++) {
                    // Entries containing "http" are treated as image URLs. Anything else becomes
                    // an outlined text tag.
                    if (itemData.getBrandCodeList()[i].contains("http")) {
                        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_image, null, false);
                        // The height of 50 is in pixels, since layout params take raw pixel sizes.
                        // The width follows the loaded image.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50);
                        imageView.setLayoutParams(params);
                        GlideApp.with(context).load(itemData.getBrandCodeList()[i]).into(imageView);
                        mFlowLayout.addView(imageView);
                    } else {
                        addTag(false, mFlowLayout, itemData.getBrandCodeList()[i]);
                    }
                }
            }
        }catch ( Throwable e){

        }

        // Prefixing "" makes a null name show as "null" instead of throwing.
        shop_guess_goods_name.setText(""+itemData.getName());
        shop_guess_goods_discount_price.setText("¥ "+itemData.getConcessionalPrice());
        Glide.with(context).load(itemData.getImgUrl()).into(iv_guess_adapter_list_pic);
        shop_guess_goods_attribute.setText(""+itemData.getContent());
        shop_guess_goods_orprice.setText("¥ "+itemData.getOriginalPrice());
        shop_tv_goods_guess_soldout.setText("已售 "+itemData.getSold());
        shop_tv_goods_guess_plus.setText("剩余 "+itemData.getStock());
        // OR-ing keeps the existing paint flags and adds a strike-through to the original price.
        shop_guess_goods_orprice.getPaint().setFlags(shop_guess_goods_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ConstraintLayout cons_shop_item_finish =getViewFromHolder(convertView,R.id.cons_shop_item_finish);
        cons_shop_item_finish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, YzqGoodsDetailActivity.class);
                intent.putExtra("goodsId", itemData.getId());
                context.startActivity(intent);
                if(context instanceof Activity)
                {

                }
            }
        });
        // An overDate of 1 shows the end marker and greys the price. Any other value hides the
        // marker and restores the red price, which is needed because reused views may carry the
        // expired style.
        if(itemData.getOverDate()==1)
        {
            iv_item_end.setVisibility(View.VISIBLE);
            shop_guess_goods_discount_price.setTextColor(Color.parseColor("#999999"));
        }
        else
        {
            iv_item_end.setVisibility(View.GONE);
            shop_guess_goods_discount_price.setTextColor(Color.parseColor("#F53B37"));
        }
        if(itemData.getGoodsType()==1)
        {
            shop_guess_txt_voucher.setVisibility(View.VISIBLE);
        }else
        {
            // INVISIBLE keeps the label's space, whereas the cart adapter uses GONE.
            shop_guess_txt_voucher.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same tag building as the cart adapter: a filled or outlined layout inflated without a
     * parent, then appended.
     */
    public void addTag(boolean isNeedFill, WrapLayout content, String text) {
        ZhlButtonView tv = (ZhlButtonView) LayoutInflater.from(context).inflate(isNeedFill ? R.layout.zhl_item_tag_fill : R.layout.zhl_item_tag_stock, null, false);

        tv.setText(text);
        content.addView(tv);
    }
}
