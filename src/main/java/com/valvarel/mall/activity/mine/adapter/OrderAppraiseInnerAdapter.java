/*
 * Binds review media items to image rows through SimpleAdapter. Each row loads its URL through
 * Glide without disk caching. A tap opens ImageViewsActivity with the whole list, not just the
 * tapped item.
 */
package com.valvarel.mall.activity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.ImageViewsActivity;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.util.ArrayList;

public class OrderAppraiseInnerAdapter extends SimpleAdapter<OrderAppraiseBean.CommentResponse.Media> {

    /**
     * The empty list set here is replaced by the constructor argument, the same reference handed
     * to SimpleAdapter, so the click extra matches the rows that were given.
     */
    ArrayList<OrderAppraiseBean.CommentResponse.Media> datas = new ArrayList<>();

    public OrderAppraiseInnerAdapter(Context context, int layoutResId, ArrayList<OrderAppraiseBean.CommentResponse.Media> datas) {
        super(context, layoutResId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder viewHoder,final OrderAppraiseBean.CommentResponse.Media item) {

        ImageView iv_item = viewHoder.getImageView(R.id.item_img);
        iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ImageViewsActivity.class);
                // Sent as a Serializable extra. The tapped item's position is not included.
                intent.putExtra("datas",datas);
                v.getContext().startActivity(intent);
            }
        });
        RequestOptions mRequestOption = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(item.getMediaUrl()).apply(mRequestOption).into(iv_item);
    }
}
