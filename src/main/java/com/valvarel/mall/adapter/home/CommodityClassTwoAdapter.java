/*
 * Shows each second-level category with its name and goods count, and highlights at most one row.
 * The highlight depends on three static values in MallConstantPond, one_two_String, oneListIndex
 * and twoListIndex, all read at bind time. The first-level part must match oneListIndex as well,
 * or no row in this list turns green.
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
public class CommodityClassTwoAdapter extends SeBaseListAdapter<ApiCategoryAll.ApiResultEntity.ChildsEntity> {

    private Context context;
    private List<ApiCategoryAll.ApiResultEntity.ChildsEntity> moreResultEntity;

    public CommodityClassTwoAdapter(Context context, List<ApiCategoryAll.ApiResultEntity.ChildsEntity> data, int itemLayoutResId) {
        super(context, data, itemLayoutResId);
        this.context = context;
        moreResultEntity = data;
    }

    @Override
    protected void setData(int pos, View convertView, final ApiCategoryAll.ApiResultEntity.ChildsEntity itemData) {
        TextView txt_comm_class_two = (TextView) getViewFromHolder(convertView, R.id.txt_comm_class_two);
        TextView txt_comm_class_two_count = (TextView) getViewFromHolder(convertView, R.id.txt_comm_class_two_count);

        txt_comm_class_two.setText(itemData.getName() + "");
        // The goods count is turned into text by appending an empty string and is shown without a
        // label.
        txt_comm_class_two_count.setText(itemData.getGoodsNum() + "");


        /**
         * 当前滑到哪个Item里面去显示（分类中显示），根据position的标志位
         */
        String strings = MallConstantPond.one_two_String;
        // one_two_String has the form "first_second" and must contain an underscore with text
        // after it, or strs[1] throws. For example, "2_4" highlights only row 4, and only while
        // oneListIndex is 2 and twoListIndex is 4. The name and the count always change colour
        // together.
        String[] strs = strings.split("_");
        String oneIndex = strs[0];
        String twoindex = strs[1];

        // The int indexes are turned into strings before comparing, so a part such as "02" never
        // matches 2.
        if (oneIndex.equals("" + MallConstantPond.oneListIndex)) {
            if (twoindex.equals("" + MallConstantPond.twoListIndex)) {
                // The row's own position must also equal the second part, so only that one row
                // turns green.
                if (twoindex.equals(pos + "")) {
                    txt_comm_class_two.setTextColor(Color.parseColor("#71C74C"));
                    txt_comm_class_two_count.setTextColor(Color.parseColor("#71C74C"));
                } else {
                    txt_comm_class_two.setTextColor(Color.parseColor("#666666"));
                    txt_comm_class_two_count.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                // Each else branch sets both views grey, so a reused row drops any green left from
                // an earlier bind.
                txt_comm_class_two.setTextColor(Color.parseColor("#666666"));
                txt_comm_class_two_count.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            txt_comm_class_two.setTextColor(Color.parseColor("#666666"));
            txt_comm_class_two_count.setTextColor(Color.parseColor("#666666"));
        }
    }
}
