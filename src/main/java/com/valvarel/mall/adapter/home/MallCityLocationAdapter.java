/*
 * Shows each open area's name in one text view per list row, with no selection state.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.SeBaseListAdapter;
import com.caldemex.baselibrary.entity.home.ShopAreaOpenBean;

import java.util.List;

public class MallCityLocationAdapter extends SeBaseListAdapter<ShopAreaOpenBean.ApiResultEntity> {
    //列表适配器



    private Context context;
    private List<ShopAreaOpenBean.ApiResultEntity> dataList;

    public MallCityLocationAdapter(Context context, List<ShopAreaOpenBean.ApiResultEntity> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.dataList = data;
    }

    @Override
    protected void setData(int pos, View convertView, ShopAreaOpenBean.ApiResultEntity itemData) {
        TextView txtHotCityAdapter = (TextView) getViewFromHolder(convertView, R.id.txt_hot_city_adapter);
        // Concatenation renders a null name as the text "null" instead of throwing.
        txtHotCityAdapter.setText("" + itemData.getName());

    }
}
