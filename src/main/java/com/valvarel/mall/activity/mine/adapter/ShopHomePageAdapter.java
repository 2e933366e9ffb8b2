/*
 * Fills shop home entry tiles from ShopHomeBean, each with a drawable, a name and a formatted
 * value. Tapping a tile opens the product, order list or pending-review screen, chosen by the
 * bean's id.
 */
package com.valvarel.mall.activity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.HgdMyOrderActivity;
import com.valvarel.mall.activity.mine.ZOrderAppraiseActivity;
import com.valvarel.mall.activity.mine.databean.ShopHomeBean;
import com.valvarel.mall.activity.shop.ShopProductActivity;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.util.List;

public class ShopHomePageAdapter extends SimpleAdapter<ShopHomeBean> {


    public ShopHomePageAdapter(Context context, int layoutResId, List<ShopHomeBean> datas) {
        super(context, layoutResId, datas);
    }
    @Override
    protected void convert(BaseViewHolder viewHoder, final ShopHomeBean item) {

        // getImage supplies a drawable resource id, not a URL.
        viewHoder.getImageView(R.id.item_img).setImageResource(item.getImage());

        viewHoder.getTextView(R.id.tv_item).setText(item.getName());
        // The description is the format string, and the value is turned into a String first, so
        // the placeholder must be %s. A description of "%s orders" with value 5 shows "5 orders",
        // while %d would throw.
        viewHoder.getTextView(R.id.tv_item_value).setText(String.format(item.getDescription(),item.getDescriptionValue()+""));

        viewHoder.getView(R.id.item_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ids outside 0 to 2 match no case, so such a tap does nothing.
                switch (item.getId()){
                    case 0 ://商品
                        context.startActivity(new Intent(context,ShopProductActivity.class));
                        break;
                    case 1 ://我的订单
                        context.startActivity(new Intent(context,HgdMyOrderActivity.class));
                        break;
                    case 2 ://待评价
                        context.startActivity(new Intent(context,ZOrderAppraiseActivity.class));
                        break;
                }
            }
        });
    }

}
