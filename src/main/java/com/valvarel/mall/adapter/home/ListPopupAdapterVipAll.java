/*
 * Fills each row of a VIP-level picker with the level description. The highlight comes from the
 * shared static MallConstantPond.selectedLevel, compared with the zero-based row position. A value
 * of -1 instead highlights rows whose VIP name equals the all-goods label.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.SeBaseListAdapter;
import com.caldemex.baselibrary.entity.home.ApiUserVipAll;

import java.util.List;

public class ListPopupAdapterVipAll extends SeBaseListAdapter<ApiUserVipAll.ApiResultEntity> {

    /**
     * Overwritten per bind, so the fields end up holding the last bound row's views.
     */
    private TextView tvMemberLevel;
    private ImageView ivItemSelected;
    private Context mContext;

    public ListPopupAdapterVipAll(Context context, List<ApiUserVipAll.ApiResultEntity> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
    }

    @Override
    protected void setData(int pos, View convertView, ApiUserVipAll.ApiResultEntity itemData) {
        tvMemberLevel = (TextView) getViewFromHolder(convertView, R.id.tv_item_select_member_level);
        ivItemSelected = (ImageView) getViewFromHolder(convertView, R.id.iv_item_selected);

        tvMemberLevel.setText(itemData.getVipDesc());

        ivItemSelected.setVisibility(View.INVISIBLE);
        tvMemberLevel.setTextColor(mContext.getResources().getColor(R.color.gray_666666));

        // Positions are zero-based, so selectedLevel 2 turns the third row green and shows its
        // check image.
        if (MallConstantPond.selectedLevel == pos) {
            tvMemberLevel.setTextColor(mContext.getResources().getColor(R.color.green_71C74C));
            ivItemSelected.setVisibility(View.VISIBLE);
        } else {
            ivItemSelected.setVisibility(View.INVISIBLE);
            tvMemberLevel.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }

        // Runs after the position check. With -1 no position matches, so only rows named with the
        // all-goods label are highlighted; if several items share that name, each is highlighted.
        if (MallConstantPond.selectedLevel==-1 && "所有商品".equals(itemData.getVipName())){
            tvMemberLevel.setTextColor(mContext.getResources().getColor(R.color.green_71C74C));
            ivItemSelected.setVisibility(View.VISIBLE);
        }
    }

}
