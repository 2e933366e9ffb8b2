/*
 * Shows the shopping cart in edit mode, where each row is a HashMap of string fields and a
 * selection map keyed by cart id holds 1 for checked and 0 for unchecked. Checking a box writes
 * that map and passes it to the RefreshPriceInterfaceEdit callback, so the callback must be set
 * before rows can be tapped. The plus and minus buttons send the new count to the cart-modify
 * service and, only after a successful reply, write it into the row map, rebind the list and call
 * the same callback. When ShoppingCarShop.pitchOnMapAMap exists the adapter adopts it, so
 * selections are shared with that static map until setPitchOnMapEdit replaces it with a copy.
 */
package com.valvarel.mall.adapter.shoppingcar;

import activity.ZhlLoginActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.valvarel.mall.expand.VipPriceUtil;
import com.caldemex.baselibrary.entity.shopcar.ApiCartModify;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartModify;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.common.WrapLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 购物车编辑模式列表Adapter.
 */
public class ShoppingCarAdapterEdit extends SeBaseListAdapter<HashMap<String, String>> {
    private Context context;
    private List<HashMap<String, String>> dataList;
    /**
     * Cart id to selection flag, 1 for checked and 0 for unchecked; the callback receives this map
     * object itself.
     */
    private Map<String, Integer> pitchOnMap;
    private ShoppingCarAdapterEdit.RefreshPriceInterfaceEdit refreshPriceInterface;

    public ShoppingCarAdapterEdit(Context context, List<HashMap<String, String>> data, int res) {
        super(context, data, res);
        this.context = context;
        this.dataList = data;
        pitchOnMap = new HashMap<String, Integer>();
        // Every row starts unchecked, keyed by its id field.
        for (int i = 0; i < dataList.size(); i++) {
            pitchOnMap.put(dataList.get(i).get("id"), 0);
        }
        // When the shared static map exists, ids it lacks are added as 0 and the adapter then uses
        // that same map object, so later check changes land in it. For ids 5 and 7 with a shared
        // map of {5=1}, the shared map becomes {5=1, 7=0} and row 5 shows checked.
        if (ShoppingCarShop.pitchOnMapAMap != null && !TextUtils.isEmpty(ShoppingCarShop.pitchOnMapAMap + "")) {
            for (String id : pitchOnMap.keySet()) if (!ShoppingCarShop.pitchOnMapAMap.containsKey(id)) ShoppingCarShop.pitchOnMapAMap.put(id, 0);
            pitchOnMap = ShoppingCarShop.pitchOnMapAMap;
        }
    }

    /**
     * 返回选中状态.
     */
    public Map<String, Integer> getPitchOnMapEdit() {
        // Returns the live map, not a copy, so changes made by the caller show in the checkboxes
        // on the next bind.
        return pitchOnMap;
    }

    /**
     * 设置选中状态.
     */
    public void setPitchOnMapEdit(Map<String, Integer> pitchOnMap) {
        // Copies the given map into a new one, so later checks no longer write into the caller's
        // map or the shared static map.
        this.pitchOnMap = new HashMap<String, Integer>();
        this.pitchOnMap.putAll(pitchOnMap);
    }

    public void setRefreshPriceInterfaceEdit(ShoppingCarAdapterEdit.RefreshPriceInterfaceEdit refreshPriceInterface) {
        this.refreshPriceInterface = refreshPriceInterface;
    }

    /**
     * 选中状态变化时刷新价格的回调.
     */
    public interface RefreshPriceInterfaceEdit {
        void refreshPriceEdit(Map<String, Integer> map);
    }

    @Override
    protected void setData(final int position, View convertView, final HashMap<String, String> itemData) {
        ImageView iv_edit_adapter_list_pic = (ImageView) getViewFromHolder(convertView,R.id.iv_edit_adapter_list_pic);
        CheckBox shop_edit_check_box = (CheckBox) getViewFromHolder(convertView,R.id.shop_edit_check_box);
        TextView shop_edit_goods_name = (TextView) getViewFromHolder(convertView,R.id.shop_edit_goods_name);
        TextView shop_edit_txt_voucher = (TextView) getViewFromHolder(convertView,R.id.shop_edit_txt_voucher);
        TextView shop_edit_goods_attribute = (TextView) getViewFromHolder(convertView,R.id.shop_edit_goods_attribute);
        TextView shop_edit_goods_discount_price = (TextView) getViewFromHolder(convertView,R.id.shop_edit_goods_discount_price);
        final TextView shop_edit_tv_reduce = (TextView) getViewFromHolder(convertView,R.id.shop_edit_tv_reduce);
        final TextView shop_edit_tv_add = (TextView) getViewFromHolder(convertView,R.id.shop_edit_tv_add);
        final TextView shop_edit_tv_num = (TextView) getViewFromHolder(convertView,R.id.shop_edit_tv_num);
        ConstraintLayout cons_shop_item_editer = (ConstraintLayout) getViewFromHolder(convertView,R.id.cons_shop_item_editer);

        TextView txtTehuiShopingYouchuShitang = (TextView) getViewFromHolder(convertView,R.id.txt_tehui_shoping_youchu_shitang);
        TextView txtTehuiPingtaiButie = (TextView) getViewFromHolder(convertView,R.id.txt_tehui_pingtai_butie);

        TextView tvVipLimitDesc = (TextView) getViewFromHolder(convertView,R.id.tv_item_member_level);

        if (dataList.size() > 0) {
            if (pitchOnMap != null) {
                // An id missing from the map leaves the checkbox in whatever state the reused row
                // view already had.
                if (pitchOnMap.get(dataList.get(position).get("id")) != null) {
                    if (pitchOnMap.get(dataList.get(position).get("id")) == 0) {
                        shop_edit_check_box.setChecked(false);
                    } else {
                        shop_edit_check_box.setChecked(true);
                    }
                }
            }
            final HashMap<String, String> map = dataList.get(position);
            shop_edit_goods_name.setText(map.get("name"));
            shop_edit_goods_discount_price.setText("¥ " + map.get("price"));
            shop_edit_tv_num.setText(map.get("count"));
            Glide.with(context).load(map.get("goodsImage")).into(iv_edit_adapter_list_pic);
            shop_edit_goods_attribute.setText(map.get("specification"));
            if ("1".equals(map.get("goodsType"))) {
                shop_edit_txt_voucher.setVisibility(View.VISIBLE);
            } else {
                shop_edit_txt_voucher.setVisibility(View.GONE);
            }
            //自营标示
            String selfFlag=map.get("selfFlag")+"";

            WrapLayout mFlowLayout = (WrapLayout) getViewFromHolder(convertView,R.id.mainPageTagsEdit);
            // Row views are reused, so the tags from an earlier bind are cleared before new ones
            // are added; without this they would pile up.
            mFlowLayout.removeAllViews();
            String[] promotionTagNameList = (map.get("brandCodeList")+"").split(",");
            //根据自营跟专柜
            if ("1".equals(selfFlag)) {
                // Self-operated rows get one filled tag followed by one outlined tag.
                addTag(true, mFlowLayout, "百趣食堂");
                addTag(false, mFlowLayout, "平台补贴");
            }

            tvVipLimitDesc.setText(VipPriceUtil.goodsVipPriceDesc(map.get("vipLvl") + "", "专享"));

            shop_edit_check_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = position;
                    // The checkbox has already toggled itself when onClick runs, so isChecked is
                    // the new state that is written to the map.
                    boolean isCheck = ((CheckBox) view).isChecked();
                    if (isCheck) {
                        pitchOnMap.put(dataList.get(index).get("id"), 1);  //选中 1
                    } else {
                        pitchOnMap.put(dataList.get(index).get("id"), 0);  //没选中 0
                    }
                    refreshPriceInterface.refreshPriceEdit(pitchOnMap);
                }
            });
            // The minus button is drawn dark only when the count is above 1; at 1 it is grey and
            // its click handler sends nothing, so this button cannot take a count below 1.
            if (Integer.valueOf(dataList.get(position).get("count")) > 1) {
                shop_edit_tv_reduce.setTextColor(Color.parseColor("#333333"));
            } else {
                shop_edit_tv_reduce.setTextColor(Color.parseColor("#999999"));
            }
            shop_edit_tv_reduce.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    int index = position;
                    if (Integer.valueOf(dataList.get(index).get("count")) > 1) {
                        apiCartModify(dataList.get(index));
                    }
                }
            });
            // Reset to dark on every bind, because a reused row may carry the grey set by the add
            // handler.
            shop_edit_tv_add.setTextColor(Color.parseColor("#333333"));
            shop_edit_tv_add.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    int index = position;
                    // A limit of 0 is read as 2000. With limitNum 0 and count 1999 a request for
                    // 2000 is sent, while at count 2000 the button turns grey and nothing is sent;
                    // with limitNum 5 the count stops at 5.
                    int limitNum = Integer.valueOf(dataList.get(index).get("limitNum"));
                    limitNum =  limitNum==0 ? 2000:limitNum;
                    if (Integer.valueOf(dataList.get(index).get("count")) < limitNum) {
                        shop_edit_tv_add.setTextColor(Color.parseColor("#333333"));
                        apiCartModifyAdd(dataList.get(index));
                    } else {
                        shop_edit_tv_add.setTextColor(Color.parseColor("#999999"));
                    }
                }
            });

            cons_shop_item_editer.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The stored login flag decides between the goods detail screen and the login
                    // screen.
                    if (SharedPreferencesUtils.getBoolean(context, "LoginStateMall", false)) {
                        Intent intent = new Intent(context, YzqGoodsDetailActivity.class);
                        // goodsId must hold a whole number, since parseInt throws on anything
                        // else.
                        intent.putExtra("goodsId", Integer.parseInt(map.get("goodsId")));
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, ZhlLoginActivity.class));
                    }
                }
            });
            // Rows whose vipInvalid field is Invalid hide the quantity controls with INVISIBLE,
            // which keeps their space in the layout.
            if ("Invalid".equals(map.get("vipInvalid"))) {
                shop_edit_tv_reduce.setVisibility(View.INVISIBLE);
                shop_edit_tv_add.setVisibility(View.INVISIBLE);
                shop_edit_tv_num.setVisibility(View.INVISIBLE);
            } else {
                shop_edit_tv_reduce.setVisibility(View.VISIBLE);
                shop_edit_tv_add.setVisibility(View.VISIBLE);
                shop_edit_tv_num.setVisibility(View.VISIBLE);
            }
        }
    }
    /***
     * 购物车商品数量增加
     *
     * @param itemData
     */
    private void apiCartModifyAdd(final HashMap<String, String> itemData) {
        List<RequestApiCartModify.ModifyCartsEntity> modifyList = new ArrayList<>();
        // Sends one entry with the cart id and the target count, count plus 1, rather than a
        // change amount. The reply is held back one second by delay before onNext runs, and
        // isShowProgressDialog returning true asks the subscriber for its progress dialog.
        modifyList.add(new RequestApiCartModify.ModifyCartsEntity(Integer.parseInt(itemData.get("id")), Integer.parseInt(itemData.get("count")) + 1));
        RequestApiCartModify requestApiCartModify = new RequestApiCartModify(modifyList);
        RetrofitHelper.getService(context)
                .apiCartModify(requestApiCartModify)
                .delay(1000, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<ApiCartModify>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartModify>(context) {
                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }

                    @Override
                    public void onNext(ApiCartModify apiCartModify) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiCartModify.getRetCode())
                                && "SUCCESS".equals(apiCartModify.getRetState())
                                && true == apiCartModify.isApiResult()
                                ) {

                            // The row's count changes only after the reply reports success in
                            // code, state and result; it is recomputed from the map's current
                            // value, so count 3 becomes 4 here just as it was sent as 4.
                            itemData.put("count", "" + (Integer.valueOf(itemData.get("count")) + 1));
                            // Rebinding shows the new number and updates the button colours, and
                            // the callback then lets the prices be recomputed from the selection
                            // map.
                            notifyDataSetChanged();
                            refreshPriceInterface.refreshPriceEdit(pitchOnMap);

                        }
                    }
                });
    }
    /***
     * 购物车商品数量减少
     *
     * @param itemData
     */
    private void apiCartModify(final HashMap<String, String> itemData) {
        // Mirror of apiCartModifyAdd that requests count minus 1; count 2 is sent as 1 and written
        // back as 1 after a successful reply.
        List<RequestApiCartModify.ModifyCartsEntity> modifyList = new ArrayList<>();
        modifyList.add(new RequestApiCartModify.ModifyCartsEntity(Integer.parseInt(itemData.get("id")), Integer.parseInt(itemData.get("count")) - 1));
        RequestApiCartModify requestApiCartModify = new RequestApiCartModify(modifyList);
        RetrofitHelper.getService(context)
                .apiCartModify(requestApiCartModify)
                .delay(1000, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<ApiCartModify>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartModify>(context) {
                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }

                    @Override
                    public void onNext(ApiCartModify apiCartModify) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiCartModify.getRetCode())
                                && "SUCCESS".equals(apiCartModify.getRetState())
                                && true == apiCartModify.isApiResult()
                                ) {

                            itemData.put("count", "" + (Integer.valueOf(itemData.get("count")) - 1));
                            notifyDataSetChanged();
                            refreshPriceInterface.refreshPriceEdit(pitchOnMap);

                        }
                    }
                });
    }

    //自营以及专柜商户初始化标签
    private void addTag(Boolean isNeedFill, WrapLayout content, String text) {
        // isNeedFill picks the filled or the outlined tag layout; the view is inflated without a
        // parent and then added to the wrap layout.
        ZhlButtonView tagView;
        if (isNeedFill) {
            tagView = (ZhlButtonView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_fill, null, false);
        } else {
            tagView = (ZhlButtonView) LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_stock, null, false);
        }
        tagView.setText(text);
        content.addView(tagView);
    }

}
