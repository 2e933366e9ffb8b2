/*
 * Fills each row of a member-level picker with the level name. A row whose item is flagged
 * selected gets green text and a visible check image; other rows get grey text and a hidden image.
 * Selection is read only from each item's own flag, so moving the highlight means changing the
 * flags and rebinding.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.SeBaseListAdapter;
import com.caldemex.baselibrary.entity.home.SelectMemberLevelBean;

import java.util.List;

public class ListPopupAdapter extends SeBaseListAdapter<SelectMemberLevelBean> {
    
    /**
     * Overwritten on every setData call, so these hold the views of the row bound most recently,
     * not of a fixed position.
     */
    private TextView tvMemberLevel;
    private ImageView ivItemSelected;
    private Context mContext;
    public ListPopupAdapter(Context context, List<SelectMemberLevelBean> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
    }

    @Override
    protected void setData(int pos, View convertView, SelectMemberLevelBean itemData) {
        tvMemberLevel = (TextView) getViewFromHolder(convertView, R.id.tv_item_select_member_level);
        ivItemSelected = (ImageView) getViewFromHolder(convertView, R.id.iv_item_selected);
        
        tvMemberLevel.setText(itemData.getMemberLevelName());
        
        // Both branches set the colour and the visibility, because convertView may still show
        // another row's state.
        if (itemData.isItemSelected()) {
            tvMemberLevel.setTextColor(mContext.getResources().getColor(R.color.green_71C74C));
            ivItemSelected.setVisibility(View.VISIBLE);
        } else {
            ivItemSelected.setVisibility(View.INVISIBLE);
            tvMemberLevel.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }
    }

    /**
     * Returns the name view of the row that setData bound most recently.
     */
    public TextView getTvMemberLevel() {
        return tvMemberLevel;
    }

    public ImageView getIvItemSelected() {
        return ivItemSelected;
    }
}
