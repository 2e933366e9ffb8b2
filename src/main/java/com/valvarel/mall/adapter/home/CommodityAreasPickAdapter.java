/*
 * Fills each area row with its name, colouring the row at position
 * MallConstantPond.selfSelectedItem green and every other row grey. The static index is read only
 * at bind time, so rows change colour only when they are bound again.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.SeBaseListAdapter;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;

import java.util.List;

public class CommodityAreasPickAdapter extends SeBaseListAdapter<GetAddressListBean> {

    private Context context;
    private List<GetAddressListBean> getAddressListBeanList;

    public CommodityAreasPickAdapter(Context context, List<GetAddressListBean> data, int itemLayoutResId) {
        super(context, data, itemLayoutResId);
        this.context = context;
        getAddressListBeanList = data;
    }

    @Override
    protected void setData(int pos, View convertView, final GetAddressListBean itemData) {
        TextView txt_comm_arear_pick = (TextView) getViewFromHolder(convertView, R.id.txt_comm_arear_pick);

        // Appending "" shows a null name as the text null instead of passing null to setText.
        txt_comm_arear_pick.setText(itemData.getName() + "");
        if (MallConstantPond.selfSelectedItem == pos) {
            txt_comm_arear_pick.setTextColor(Color.parseColor("#71C74C"));
        } else {
            // Setting grey here clears any green a reused row may still carry.
            txt_comm_arear_pick.setTextColor(Color.parseColor("#666666"));
        }
    }

}
