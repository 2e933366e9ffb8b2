/*
 * Binds shop-type choices into rows, each with a name and a checkbox that mirrors the item's
 * isSelect flag. Taps on the whole row go to an OnItemClickListener with the name view and the row
 * position, and the item id is stored as that view's tag so the listener can read it.
 */
package com.valvarel.mall.adapter.shop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.shop.bean.ShopTypeSelectBean;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * 申请入驻店铺类型选择适配器
 */

public class ApplyShopSelectAdapter extends BaseAdapter<ShopTypeSelectBean, BaseViewHolder> {
    Context context;

    public ApplyShopSelectAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ApplyShopSelectAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;
    public ApplyShopSelectAdapter(Context context, int layoutId, List<ShopTypeSelectBean> datas) {
        super(context, layoutId, datas);
        this.context =context;
    }

    /**
     * Left empty; rows are filled by the overload that also receives the position.
     */
    @Override
    protected void convert(BaseViewHolder viewHoder, ShopTypeSelectBean item) {

    }

    @Override
    protected void convert(BaseViewHolder viewHoder, ShopTypeSelectBean  item,final int position) {
        final TextView tvRefundShopName = (TextView) viewHoder.getTextView(R.id.tv_name_item_apply_shop_select);
        // The id is boxed as an Integer tag, so the listener can read it back with getTag on the
        // view it is given.
        tvRefundShopName.setTag(Integer.valueOf(item.getId()));
        CheckBox checkBox = viewHoder.getCheckBox(R.id.ck_name_item_apply_shop_select);
        View layout = viewHoder.getView(R.id.ll_name_item_apply_shop_select);
        tvRefundShopName.setText(item.getValue());
         if (item.isSelect()){
             checkBox.setChecked(true);
         }else {
             checkBox.setChecked(false);
         }
        // The checkbox ignores taps, so the row layout receives them and the check state changes
        // only when the list is rebound from isSelect.
        checkBox.setClickable(false);
        layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set before the first row tap, since it is called without
                    // a null check.
                    onItemClickListener.onItemClick(tvRefundShopName, position);
                }
            });
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
