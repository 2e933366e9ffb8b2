/*
 * Shows each first-level category of ApiCategoryAll by name in a list. The highlighted row comes
 * from the static MallConstantPond.oneListIndex, which is read only when a row is bound, so a new
 * selection appears only after the list rebinds its rows.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.SeBaseListAdapter;
import com.caldemex.baselibrary.entity.home.ApiCategoryAll;

import java.util.List;

/**
 * 商品分类中其中一个Item
 */
public class CommodityClassOneAdapter extends SeBaseListAdapter<ApiCategoryAll.ApiResultEntity> {

    private Context context;
    private List<ApiCategoryAll.ApiResultEntity> childsEntityList;

    public CommodityClassOneAdapter(Context context, List<ApiCategoryAll.ApiResultEntity> data, int itemLayoutResId) {
        super(context, data, itemLayoutResId);
        this.context = context;
        // The list kept here is the same reference that is handed to the base adapter.
        childsEntityList = data;
    }

    /**
     * Colours the row at position oneListIndex green and every other row grey. Both branches set a
     * colour, so a reused row never keeps the highlight.
     */
    @Override
    protected void setData(int pos, View convertView, final ApiCategoryAll.ApiResultEntity itemData) {
        TextView txt_comm_class_neo = (TextView) getViewFromHolder(convertView, R.id.txt_comm_class_neo);

        // Appending "" makes a null name show as the text null.
        txt_comm_class_neo.setText(itemData.getName() + "");
        if (pos == MallConstantPond.oneListIndex) {
            txt_comm_class_neo.setTextColor(Color.parseColor("#71C74C"));
        } else {
            txt_comm_class_neo.setTextColor(Color.parseColor("#666666"));
        }
    }

}
