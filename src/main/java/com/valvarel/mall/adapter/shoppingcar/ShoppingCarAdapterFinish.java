/*
 * Binds shopping-cart rows into list item views and tracks which rows are selected. Each row is a
 * HashMap of string fields. Selection is kept in pitchOnMap, keyed by each row's "id", where 0
 * means unchecked and any other value means checked. The constructor starts every id at 0, then
 * adopts the static ShoppingCarShop map when it exists, so selection carries across adapter
 * instances. Each checkbox click updates the map and passes it to the RefreshPriceInterface
 * listener, and a row tap opens goods detail or login. setRefreshPriceInterface must be called
 * before any checkbox can be clicked.
 */
package com.valvarel.mall.adapter.shoppingcar;

import activity.ZhlLoginActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.fenvirel.uilibrary.common.WrapLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 购物车页面适配器
 */

public class ShoppingCarAdapterFinish extends SeBaseListAdapter<HashMap<String, String>> {
    private Context context;
    private RefreshPriceInterface refreshPriceInterface;
    private List<HashMap<String, String>> dataList;
    /**
     * May be the very same object as ShoppingCarShop.pitchOnMapAMap, so checkbox clicks then also
     * change that static map.
     */
    private Map<String, Integer> pitchOnMap;

    public ShoppingCarAdapterFinish(Context context, List<HashMap<String, String>> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
        this.context = context;
        this.dataList = dataList;
        pitchOnMap = new HashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            pitchOnMap.put(dataList.get(i).get("id"),0);
        }
        // The string form of a non-null map is at least "{}", so once the null check passes the
        // isEmpty test passes too; only the null check decides.
        if(ShoppingCarShop.pitchOnMapAMap!=null&&!TextUtils.isEmpty(ShoppingCarShop.pitchOnMapAMap+"")){
            // Only ids missing from the shared map get 0, so earlier choices survive: shared {a=1}
            // with rows a and b becomes {a=1, b=0}.
            for (String id : pitchOnMap.keySet()) if (!ShoppingCarShop.pitchOnMapAMap.containsKey(id)) ShoppingCarShop.pitchOnMapAMap.put(id, 0);
            // The locally built map is dropped and the adapter now writes straight into the static
            // map.
            pitchOnMap=ShoppingCarShop.pitchOnMapAMap;
        }
    }
    /**
     * Returns the live map, so changes made by the caller change what the adapter shows and
     * reports.
     */
    public Map<String, Integer> getPitchOnMap() {
        return pitchOnMap;
    }

    public void setPitchOnMap(Map<String, Integer> pitchOnMap) {
        // Copying into a fresh HashMap also detaches the adapter from the static shared map, so
        // later clicks no longer reach ShoppingCarShop.pitchOnMapAMap.
        this.pitchOnMap = new HashMap<>();
        this.pitchOnMap.putAll(pitchOnMap);
    }

    public void setRefreshPriceInterface(RefreshPriceInterface refreshPriceInterface) {
        this.refreshPriceInterface = refreshPriceInterface;
    }

    @Override
    protected void setData(final int position, View convertView, final HashMap<String, String> itemData) {
        ImageView iv_adapter_list_pic = getViewFromHolder(convertView, R.id.iv_adapter_list_pic);
        CheckBox shop_check_box = getViewFromHolder(convertView, R.id.shop_check_box);
        TextView shop_goods_name = getViewFromHolder(convertView, R.id.shop_goods_name);
        TextView shop_txt_voucher = getViewFromHolder(convertView, R.id.shop_txt_voucher);
        TextView shop_goods_attribute = getViewFromHolder(convertView, R.id.shop_goods_attribute);
        TextView shop_txt_voucher_invalid = getViewFromHolder(convertView, R.id.shop_txt_voucher_invalid);
        TextView txt_shixiao_tishi_wenben = getViewFromHolder(convertView, R.id.txt_shixiao_tishi_wenben);
        TextView shop_goods_discount_price = getViewFromHolder(convertView, R.id.shop_goods_discount_price);
        TextView shop_goods_orprice = getViewFromHolder(convertView, R.id.shop_goods_orprice);
        TextView shop_buy_number = getViewFromHolder(convertView, R.id.shop_buy_number);
        TextView shop_goods_teyue = getViewFromHolder(convertView, R.id.shop_goods_teyue);
        ConstraintLayout cons_shop_item_finish = getViewFromHolder(convertView, R.id.cons_shop_item_finish);
        TextView tv_item_member_level = getViewFromHolder(convertView, R.id.tv_item_member_level);
        TextView txt_tehui_shoping_youchu_shitang = getViewFromHolder(convertView, R.id.txt_tehui_shoping_youchu_shitang);
        TextView txt_tehui_pingtai_butie = getViewFromHolder(convertView, R.id.txt_tehui_pingtai_butie);
        if (dataList.size() > 0) {
            if (pitchOnMap != null) {
                // If the row id has no entry, the checkbox keeps whatever state the reused view
                // last had.
                if (pitchOnMap.get(dataList.get(position).get("id")) != null) {
                    if (pitchOnMap.get(dataList.get(position).get("id")) == 0) {
                        shop_check_box.setChecked(false);
                    } else {
                        shop_check_box.setChecked(true);
                    }
                }
            }
            final HashMap<String, String> map = dataList.get(position);
            shop_goods_name.setText(map.get("name"));
            shop_goods_discount_price.setText("¥ "+map.get("price"));
            shop_buy_number.setText("X " + map.get("count"));
            Glide.with(context).load(map.get("goodsImage")).into(iv_adapter_list_pic);
            shop_goods_attribute.setText(map.get("specification"));
            shop_goods_orprice.setText("¥ "+map.get("originalPrice"));
            // OR-ing the flag keeps the existing paint flags and adds a strike-through to the
            // original price.
            shop_goods_orprice.getPaint().setFlags(shop_goods_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if ("1".equals(map.get("goodsType"))) {
                shop_txt_voucher.setVisibility(View.VISIBLE);
            } else {
                shop_txt_voucher.setVisibility(View.GONE);
            }
            // Concatenating with "" turns a missing value into the text "null", so the "1" test
            // simply fails.
            String vipLvl = map.get("selfFlag")+"";

            WrapLayout mFlowLayout = getViewFromHolder(convertView, R.id.flow_grab_exchange);
            // The tag container is cleared on every bind because views are reused, so tags would
            // otherwise pile up.
            mFlowLayout.removeAllViews();
            String[] vipLvlBrand = (map.get("brandCodeList")+"").split(",");
            if ("1".equals(vipLvl)) {
                addTag(true, mFlowLayout, "百趣食堂");
                addTag(false, mFlowLayout, "平台补贴");
            }
             // Status codes 0 to 3 each set a text; any other or missing value leaves the text
             // from the view's previous row.
             if("0".equals(map.get("cartGoodStatus")))
            {
                shop_txt_voucher_invalid.setText("正常");
            }else  if("1".equals(map.get("cartGoodStatus")))
            {
                shop_txt_voucher_invalid.setText("商品已售完");
            } else  if("2".equals(map.get("cartGoodStatus")))
            {
                shop_txt_voucher_invalid.setText("商品已下架");
            } else  if("3".equals(map.get("cartGoodStatus")))
            {
                shop_txt_voucher_invalid.setText("购买等级不匹配");
            }
            if("Invalid".equals(map.get("vipInvalid")))
            {
                // INVISIBLE keeps the checkbox's space in the layout while the hint text appears.
                shop_check_box.setVisibility(View.INVISIBLE);
                txt_shixiao_tishi_wenben.setVisibility(View.VISIBLE);
            }else{
                shop_check_box.setVisibility(View.VISIBLE);
                txt_shixiao_tishi_wenben.setVisibility(View.GONE);
            }
            // The listener is rebuilt on each bind to capture this row's position. isChecked
            // already reflects the toggle made by the click.
            shop_check_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = position;
                    if (((CheckBox) v).isChecked()) {
                        pitchOnMap.put(dataList.get(index).get("id"), 1);
                    } else {
                        pitchOnMap.put(dataList.get(index).get("id"), 0);
                    }
                    // Passes the same map instance the adapter keeps, not a copy.
                    refreshPriceInterface.refreshPrice(pitchOnMap);
                }
            });
            cons_shop_item_finish.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Login state comes from the stored boolean "LoginStateMall", defaulting to
                    // false.
                    boolean isLogin = (boolean) SharedPreferencesUtils.getBoolean(context, "LoginStateMall", false);
                    if(isLogin){
                        Intent intent = new Intent(context, YzqGoodsDetailActivity.class);
                        // parseInt throws NumberFormatException if "goodsId" is missing or not
                        // numeric.
                        intent.putExtra("goodsId", Integer.parseInt(map.get("goodsId")));
                        context.startActivity(intent);
                    }else{
                        context.startActivity(new Intent(context, ZhlLoginActivity.class));
                    }
                }
            });
        }
    }



    /**
     * Implemented by the cart screen to recompute totals from the id-to-flag selection map.
     */
    public interface RefreshPriceInterface {
        void refreshPrice(Map<String, Integer> pitchOnMap);
    }

    /**
     * Inflates a filled or outlined tag layout without a parent and appends it. The cast requires
     * that layout's root to be a ZhlButtonView.
     */
    public void addTag(boolean isNeedFill, WrapLayout content, String text) {
        ZhlButtonView tv = (ZhlButtonView) LayoutInflater.from(context).inflate(isNeedFill ? R.layout.zhl_item_tag_fill : R.layout.zhl_item_tag_stock, null, false);

        tv.setText(text);
        content.addView(tv);
    }
}
