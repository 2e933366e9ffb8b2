/*
 * Builds the review list on SimpleAdapter. For each HgdOrderInfoEntity it loads the goods image
 * with Glide, writes rating changes back into the item and gives each item a 4-column photo grid.
 * It also restores the stored rating and text and tracks edits with a watcher. The watcher is kept
 * in the EditText's tag so the next bind of a recycled view can remove it before calling setText,
 * which keeps typed text tied to the right entry in datas.
 */
package com.valvarel.mall.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.view.RatingBar;
import com.caldemex.baselibrary.entity.mine.HgdOrderInfoEntity;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.FullyGridLayoutManager;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.util.List;

public class HgdEvaluateTwoAdapter extends SimpleAdapter<HgdOrderInfoEntity> {
    private Context mContext;

    public HgdEvaluateTwoAdapter(Context context, int layoutId, List<HgdOrderInfoEntity> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, final HgdOrderInfoEntity item) {
        // Captured at bind time and used only in the rating toast text.
        final int layoutPosition = viewHoder.getLayoutPosition();
        //1.goods icon
        ImageView ivGoodsIcon = (ImageView) viewHoder.getView(R.id.iv_goods_icon);
        Glide.with(mContext).load(item.getImgUri()).into(ivGoodsIcon); //String类型的图片URL

        final TextView mTvLimitWordsNum = (TextView) viewHoder.getView(R.id.tv_limit_words);
        final EditText mEtContent = (EditText) viewHoder.getView(R.id.et_content);
        //2.evaluate star
        final RatingBar ratingBar = (RatingBar) viewHoder.getView(R.id.ratingBar);
        // The rating is truncated to int before storing, so 3.5 stars is saved as 3.
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                item.setRatingCount((int) RatingCount);
                ToastMgr.shortToast(mContext, layoutPosition + "条目的星级是：" + RatingCount);
            }
        });
        //3.photo
        RecyclerView recyclerView = (RecyclerView) viewHoder.getView(R.id.recyclerview_evaluate);
        // Each bind of this item makes a new image adapter and layout manager for its nested grid.
        initImagesAdapter(recyclerView);

        // The stored rating and content are restored before the new watcher is attached.
        ratingBar.setStar(item.getRatingCount());
        // The tag holds the watcher from this view's previous bind. Removing it first stops the
        // setText below from writing this item's text into the entry that view showed before.
        if (mEtContent.getTag() instanceof TextWatcher) {
            mEtContent.removeTextChangedListener((TextWatcher) mEtContent.getTag());
        }
        mEtContent.setText(item.getContent());
        //数据的改变，保持EditText录入的内容和position是一一对应的，我们可以用如下代码达到目的：
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length out of 200, for example "150/200". At 200 characters or
                // more a toast also appears; the text itself is not cut.
                int length = mEtContent.getText().toString().length();

                // Content goes to the element whose index equals the id parsed as an integer, so
                // id "2" updates datas.get(2). An id outside 0..size-1 matches nothing, so nothing
                // is stored, and a non-numeric id makes parseInt throw NumberFormatException.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == Integer.parseInt(item.getId())) {
                        //将当前输入的内容和item的id关联起来，这样就不会出现录入错乱的现象
                        datas.get(Integer.parseInt(item.getId())).setContent(s.toString());
                        break;
                    }
                }
                mTvLimitWordsNum.setText(length + "/200");
                if (length >= 200) {
                    ToastMgr.shortToast(mContext, "最多输入200个字符");
                }
            }
        };
        mEtContent.addTextChangedListener(watcher);
        // Saved so the next bind of this view can find and remove this watcher.
        mEtContent.setTag(watcher);
    }


    private void initImagesAdapter(RecyclerView recyclerViewImageList) {
        AddImagesListAdapter imagesListAdapter = new AddImagesListAdapter(mContext, R.layout.item_flow_layout_evaluate);
        // Grid with 4 columns, vertical orientation and no reversed layout.
        recyclerViewImageList.setLayoutManager(new FullyGridLayoutManager(mContext, 4, LinearLayout.VERTICAL, false));
        recyclerViewImageList.setAdapter(imagesListAdapter);
    }

    /**
     * An inner, non-static class, so it can reach the outer adapter's mContext for Glide.
     */
    class AddImagesListAdapter extends SimpleAdapter<String> {


        public AddImagesListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void convert(BaseViewHolder viewHoder, String s) {
            // Each string is treated as an image source and loaded by Glide into iv_add_photo.
            ImageView ivAddPhoto = viewHoder.getImageView(R.id.iv_add_photo);
            viewHoder.getButton(R.id.btn_delete_img_evaluate);
            viewHoder.getTextView(R.id.tv_evaluate_add_photo);
            Glide.with(HgdEvaluateTwoAdapter.this.mContext).load(s).into(ivAddPhoto);
        }
    }
}
