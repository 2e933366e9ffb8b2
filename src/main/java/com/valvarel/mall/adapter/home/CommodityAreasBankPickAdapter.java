/*
 * Fills one bank or service-point row of a list from a GetBankListBean: the name, plus the
 * address, business hours and phone, each after a label, with the distance view hidden. The check
 * mark depends on three static values in MallConstantPond, which are read at every bind, so a
 * change to them shows only after rows are bound again.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.SeBaseListAdapter;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;

import java.util.List;

/**
 * 商品分类中区域
 */
public class CommodityAreasBankPickAdapter extends SeBaseListAdapter<GetBankListBean> {

    private Context context;
    private List<GetBankListBean> getBankListList;


    public CommodityAreasBankPickAdapter(Context context, List<GetBankListBean> data, int itemLayoutResId) {
        super(context, data, itemLayoutResId);
        this.context = context;
        getBankListList = data;
    }

    @Override
    protected void setData(int pos, View convertView, final GetBankListBean itemData) {
        TextView tvPointName = (TextView) getViewFromHolder(convertView, R.id.tv_item_self_point_name);
        TextView tvDistance = (TextView) getViewFromHolder(convertView, R.id.tv_item_self_distance);
        // Distance is hidden on every row of this list, and GONE also frees the space it would
        // take.
        tvDistance.setVisibility(View.GONE);
        TextView tvDetailAddress = (TextView) getViewFromHolder(convertView, R.id.tv_item_self_detail_address);
        ImageView ivSelected = (ImageView) getViewFromHolder(convertView, R.id.iv_item_self_selected);
        TextView tvTime = (TextView) getViewFromHolder(convertView, R.id.tv_item_time);
        TextView tvPhone = (TextView) getViewFromHolder(convertView, R.id.tv_item_phone);
        //设置数据
        tvPointName.setText(itemData.getName());
        // String concatenation turns a null address, business hours or phone into the text null
        // after its label.
        tvDetailAddress.setText("地址：" + itemData.getAddress());
        tvTime.setText("营业时间：" + itemData.getBusinessHours());
        tvPhone.setText("网点电话：" + itemData.getMobile());
        //显示选中标记
        String strings = MallConstantPond.bank_selected_self;
        // bank_selected_self must hold an underscore with text after it, or strs[1] throws. For
        // example, with "1_3" the mark shows on row 3 only while selfSelectedItem is 1 and
        // selfBankSelectedItem is 3. Values are compared as strings, so "01" never matches 1.
        String[] strs = strings.split("_");
        String oneIndex = strs[0];
        String twoindex = strs[1];
        if (oneIndex.equals("" + MallConstantPond.selfSelectedItem)) {
            if (twoindex.equals("" + MallConstantPond.selfBankSelectedItem)) {
                if (twoindex.equals("" + pos)) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    // Every path sets the visibility, so a reused row never keeps an old mark.
                    ivSelected.setVisibility(View.INVISIBLE);
                }
            } else {
                ivSelected.setVisibility(View.INVISIBLE);
            }
        } else {
            ivSelected.setVisibility(View.INVISIBLE);
        }
    }

}
