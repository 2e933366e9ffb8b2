/*
 * Renders a list of order reviews. Each row shows the reviewer's avatar, name, text, date and star
 * rating from the bean's CommentResponse, plus a three-column grid of attached media. The grid is
 * a nested RecyclerView that gets a fresh GridLayoutManager and a new MyAdapter on each bind.
 * Tapping any picture opens ImageViewsActivity with the row's full media list, and rows without
 * media hide the grid.
 */
package com.valvarel.mall.activity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.ImageViewsActivity;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.caldemex.baselibrary.utils.DateMgr;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderAppraiseAdapter extends SimpleAdapter<OrderAppraiseBean> {

    public OrderAppraiseAdapter(Context context, int layoutResId, List<OrderAppraiseBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, OrderAppraiseBean item) {
        int position = viewHoder.getLayoutPosition();

        RecyclerView recyclerView = (RecyclerView) viewHoder.getView(R.id.recyclerView_appraise);

        ImageView imageView = viewHoder.getImageView(R.id.iv_order_appraise_head);
        // Crops the avatar to a circle. DiskCacheStrategy.NONE keeps it out of Glide's disk cache,
        // so only the memory cache can spare a reload on rebind.
        RequestOptions mRequestOption = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(item.getCommentResponse().getAvatar()).apply(mRequestOption).into(imageView);
        viewHoder.getTextView(R.id.tv_order_appraise_content).setText(item.getCommentResponse().getContent());
        viewHoder.getTextView(R.id.tv_order_appraise__username).setText(item.getCommentResponse().getName());
        viewHoder.getTextView(R.id.tv_order_appraise_date).setText(DateMgr.getYMD(item.getCommentResponse().getCreateTime()));
        RatingBar rb = (RatingBar) viewHoder.getView(R.id.rb_normal);
        // The stored star value is halved for the bar, so a stored 8 shows as 4 stars.
        rb.setRating(item.getCommentResponse().getStar() / 2);   //需要除以2

        ArrayList<OrderAppraiseBean.CommentResponse.Media> mediaData = item.getCommentResponse().getMediaData();
        // A null list and an empty list both hide the grid. Setting GONE here also clears a grid
        // that a recycled row left visible.
        if (mediaData != null && mediaData.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // The layout manager, animator and adapter are all replaced on each bind, so the grid
            // never shows another row's media.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(new MyAdapter(context, mediaData));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * An inner, non-static adapter for the media grid. It uses the outer adapter's context for
     * Glide, and uses mContext only for inflating.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        ArrayList<OrderAppraiseBean.CommentResponse.Media> mediaData;
        private Context mContext;

        public MyAdapter(Context context, ArrayList<OrderAppraiseBean.CommentResponse.Media> mediaData) {
            this.mContext = context;
            this.mediaData = mediaData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // Inflating with a null parent drops the root layout parameters of the item layout, so
            // the RecyclerView supplies default ones.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_appraise_inner, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ImageViewsActivity.class);
                    // The whole list goes in as a Serializable extra, not the tapped position. The
                    // Media elements must therefore be serializable for the activity start to
                    // work.
                    intent.putExtra("datas", mediaData);
                    v.getContext().startActivity(intent);
                }
            });
            RequestOptions mRequestOption = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).load(mediaData.get(position).getMediaUrl()).apply(mRequestOption).into(holder.iv_item);
        }

        @Override
        public int getItemCount() {
            // In this file the adapter is created only for a non-null, non-empty list, so this
            // count is at least 1.
            return mediaData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_item;


            public MyViewHolder(View itemView) {
                super(itemView);
                iv_item = itemView.findViewById(R.id.item_img);
            }
        }
    }
}
