/*
 * Binds one review row from the item's comment response: user name, text, star rating, date and
 * avatar. Reviews with media also get a nested three-column grid of pictures. The inner
 * ImagesListAdapter uses the outer mContext for Glide, and a new one is built each time a media
 * review is bound.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.home.GoodsAllValuationBean;
import com.caldemex.baselibrary.utils.DateMgr;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.FullyGridLayoutManager;

import java.util.List;

public class GoodsAllValuationAdapter extends BaseAdapter<GoodsAllValuationBean.ApiEvalResultBean, BaseViewHolder> {
    private Context mContext;

    public GoodsAllValuationAdapter(Context context, int layoutResId, List<GoodsAllValuationBean.ApiEvalResultBean> datas) {
        super(context, layoutResId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GoodsAllValuationBean.ApiEvalResultBean item) {
        TextView tvUserName = viewHolder.getTextView(R.id.tv_item_valuation_user_name);
        TextView tvContent = viewHolder.getTextView(R.id.tv_item_valuation_content);
        RatingBar ratingStar = (RatingBar) viewHolder.getView(R.id.rb_item_valuation_star);
        TextView tvTime = viewHolder.getTextView(R.id.tv_item_valuation_time);
        ImageView ivUserHeadImg = viewHolder.getImageView(R.id.iv_item_valuation_user_img);
        RecyclerView recyclerViewImageList = (RecyclerView) viewHolder.getView(R.id.recycler_view_valuation_image_list);
        // Every field below reads this response, so it must not be null.
        GoodsAllValuationBean.ApiEvalResultBean.CommentResponseBean commentResponse = item.getCommentResponse();

        tvUserName.setText(commentResponse.getName());
        tvContent.setText(commentResponse.getContent());
        // The stored star value is halved before it goes to the bar, so 8 gives a rating of 4.
        ratingStar.setRating(commentResponse.getStar() / 2);
        tvTime.setText(DateMgr.getYMD(commentResponse.getCreateTime()));
        Glide.with(mContext).load(commentResponse.getAvatar()).into(ivUserHeadImg);

        // isMedia 0 hides the grid. Any other value shows it and rebuilds its adapter, so a reused
        // row never keeps another review's pictures.
        if (commentResponse.getIsMedia() == 0) {
            recyclerViewImageList.setVisibility(View.GONE);
        } else {
            recyclerViewImageList.setVisibility(View.VISIBLE);
            initImagesAdapter(recyclerViewImageList, commentResponse);
        }
    }

    /**
     * Each call gives the grid a new three-column vertical FullyGridLayoutManager and a new
     * adapter over the review's media list.
     */
    private void initImagesAdapter(RecyclerView recyclerViewImageList, GoodsAllValuationBean.ApiEvalResultBean.CommentResponseBean item) {
        ImagesListAdapter imagesListAdapter = new ImagesListAdapter(mContext, R.layout.item_valuation_image_layout, item.getMediaData());
        recyclerViewImageList.setLayoutManager(new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        recyclerViewImageList.setAdapter(imagesListAdapter);
    }

    /**
     * 图片列表Adapter
     */
    class ImagesListAdapter extends BaseAdapter<GoodsAllValuationBean.ApiEvalResultBean.CommentResponseBean.MediaData, BaseViewHolder> {

        /**
         * This is a non-static inner class, so each instance holds a reference to the outer
         * adapter and uses its mContext.
         */
        public ImagesListAdapter(Context context, int layoutResId, List<GoodsAllValuationBean.ApiEvalResultBean.CommentResponseBean.MediaData> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder viewHoder, GoodsAllValuationBean.ApiEvalResultBean.CommentResponseBean.MediaData item) {
            ImageView imageView = viewHoder.getImageView(R.id.iv_item_valuation_image);
            // Only media type 1 is loaded; for any other type the image view is left as it was.
            if (item.getMediaType() == 1) {
                Glide.with(mContext).load(item.getMediaUrl()).into(imageView);
            }
        }
    }

}
