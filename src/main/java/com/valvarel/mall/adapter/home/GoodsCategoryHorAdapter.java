/*
 * Binds each horizontal category cell: the item's name goes into the text view, and Glide loads
 * the picture from getImg200 into the image view.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;
import com.fenvirel.uilibrary.recyclerview.BaseHorAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHorHolder;

import java.util.List;

/**
 * 商品分类中区域
 */
public class GoodsCategoryHorAdapter extends BaseHorAdapter<ResponseCategoryHorBean, BaseViewHorHolder> {
    /**
     * Package-private context kept from the constructor for the Glide call in convert.
     */
    Context context;

    public GoodsCategoryHorAdapter(Context context, int layoutResId, List<ResponseCategoryHorBean> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHorHolder viewHoder, ResponseCategoryHorBean item) {
        TextView tvCategoryName = viewHoder.getTextView(R.id.tv_category_name);
        ImageView tvCategoryImage = viewHoder.getImageView(R.id.iv_category_image);
        tvCategoryName.setText(item.getName());

        // Glide loads asynchronously, so the image may appear only after the row is already shown.
        Glide.with(context).load(item.getImg200()).into(tvCategoryImage);
    }
}
