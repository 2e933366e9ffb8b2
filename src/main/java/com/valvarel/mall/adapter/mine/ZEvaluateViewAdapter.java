/*
 * Binds one review form for each purchased item in a RecyclerView: a goods image, a star rating, a
 * 250-character text box and a flow layout of photos. Text and rating edits are written straight
 * back into the matching entry of the list passed to the constructor, so the caller reads the
 * finished reviews from that same list. Photo state lives in mEvaluateList, a parallel list filled
 * when the first view holder is created, with one entry per item. Each entry holds that row's URL
 * list, its presenter and a cached tag adapter. A URL entry with an empty internal URL is the
 * add-photo tile; tapping it records the row in mClickImagedPosition and opens the picker.
 */
package com.valvarel.mall.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.ZCommentActivity;
import com.valvarel.mall.activity.mine.model.LBOffLineGoodsModel;
import com.valvarel.mall.activity.mine.persenter.LBOffLineGoodsPersenter;
import com.valvarel.mall.model.mine.EvaluateImagesBean;
import com.valvarel.mall.view.RatingBar;
import com.caldemex.baselibrary.entity.mine.EvaluateUrlBean;
import com.caldemex.baselibrary.entity.mine.HgdCommentEntity;
import com.caldemex.baselibrary.utils.ListUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.fenvirel.uilibrary.flowlayout.FlowLayout;
import com.fenvirel.uilibrary.flowlayout.TagAdapter;
import com.fenvirel.uilibrary.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZEvaluateViewAdapter extends RecyclerView.Adapter<ZEvaluateViewAdapter.EvaluateRecyclerViewHolder> {

    /**
     * Shared with the caller; the content, star and media fields of its entries are overwritten as
     * the user edits.
     */
    private List<HgdCommentEntity.ApiResultBean> mList;
    private Context mContext;

    /**
     * Indexed like mList, so position i holds the photos and tag adapter for row i; it is public
     * so other code can read or change a row's URLs.
     */
    public ArrayList<EvaluateImagesBean> mEvaluateList = new ArrayList<>();
    /**
     * Photo limit per row; each URL list holds these photos plus one placeholder, so nine entries
     * means the row is full.
     */
    public static final int MAX_UPLOAD_COUNT = 8;
    /**
     * Row whose add tile was tapped most recently; it stays -1 until the first tap.
     */
    public int mClickImagedPosition = -1;
    /**
     * One buffer shared by every row; the tag adapters' getView calls clear it and copy its text
     * into rows.
     */
    private StringBuffer mStringBuffer = new StringBuffer();


    public ZEvaluateViewAdapter(List<HgdCommentEntity.ApiResultBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public EvaluateRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hgd_evaluate, parent, false);
        final EvaluateRecyclerViewHolder holder = new EvaluateRecyclerViewHolder(view);
        // The photo list is built here rather than in the constructor, so it is filled when the
        // first row is created; the size check inside turns later calls into no-ops.
        initAddImageList(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final EvaluateRecyclerViewHolder holder, final int position) {

        //相对于adapter的position
        final int listposition = holder.getLayoutPosition();

        final HgdCommentEntity.ApiResultBean apiResultBean = mList.get(position);

        if (listposition == apiResultBean.getFlag()) {
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts the characters in the box, so 12 characters show "12/250".
                    int number = holder.mEtContent.getText().toString().length();
                    holder.mTvLimitWords.setText(number + "/250");

                    // Uses the position captured at bind time, so a watcher left on a recycled
                    // holder would write into its old row; the tag removal further down detaches
                    // it first.
                    mList.get(position).setContent(s.toString());

                    // This only warns; the text itself is not shortened here.
                    if (number >= 250) {
                        ToastMgr.shortToast(mContext, "最多输入250个字符");
                    }
                }

            };

            RatingBar.OnRatingChangeListener ratingChangeListener = new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {

                    // Stars are stored on a 0–10 scale, so half stars are kept. For
                    // example, 3.5 becomes 3.5 * 2 = 7.
                    mList.get(position).setStar((int) (ratingCount * 2));

                }
            };

            Glide.with(mContext).load(apiResultBean.getImgUrl()).into(holder.mIvGoodsIcon);

            // The previous bind stored its watcher in the tag, and removing it stops typing in a
            // recycled holder from changing the row it showed before.
            if (holder.mEtContent.getTag() instanceof TextWatcher) {
                holder.mEtContent.removeTextChangedListener((TextWatcher) holder.mEtContent.getTag());
            }

            if (holder.mRatingBar.getTag() instanceof RatingBar.OnRatingChangeListener) {
                holder.mRatingBar.setOnRatingChangeListener(null);

            }

            // The new listener replaces the previous one, so the earlier row no longer receives
            // rating changes from this holder.
            holder.mRatingBar.setOnRatingChangeListener(ratingChangeListener);
            // Turns the stored 0–10 value back into stars by halving it.
            holder.mRatingBar.setStar(ListUtils.isEmpty(mList) ? 0 : mList.get(position).getStar() / 2);


            // The watcher is attached before setText, so loading the stored text fires
            // afterTextChanged once; that fills the counter and writes the same content back.
            holder.mEtContent.addTextChangedListener(textWatcher);
            holder.mEtContent.setText(mList.get(position).getContent());

            initFlowLayout(holder.mFlowLayout, position);

            // Both listeners are kept in tags so the next bind of this holder can find and remove
            // them.
            holder.mEtContent.setTag(textWatcher);
            holder.mRatingBar.setTag(ratingChangeListener);
            // mEvaluateList needs an entry at this position, and initAddImageList creates one for
            // every item present when the first holder is created.
            holder.mFlowLayout.setTag(mEvaluateList.get(position).tagAdapter);


        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list was given.
        return mList != null ? mList.size() : 0;
    }

    public static class EvaluateRecyclerViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvGoodsIcon;

        public RatingBar mRatingBar;

        public EditText mEtContent;

        public TextView mTvLimitWords;

        public TagFlowLayout mFlowLayout;


        public EvaluateRecyclerViewHolder(View rootView) {
            super(rootView);
            mIvGoodsIcon = rootView.findViewById(R.id.iv_goods_icon);
            mRatingBar = rootView.findViewById(R.id.ratingBar);
            mEtContent = rootView.findViewById(R.id.et_content);
            mTvLimitWords = rootView.findViewById(R.id.tv_limit_words);
            mFlowLayout = rootView.findViewById(R.id.flow_layout);


        }
    }

    /**
     * 初始化图片数据
     */
    private void initAddImageList(final EvaluateRecyclerViewHolder holder) {
        // Runs only while the list is empty, so only the first call fills it; each row starts with
        // a single URL entry whose empty internal URL marks the add tile.
        if (mEvaluateList.size() <= 0) {
            for (int i = 0; i < mList.size(); i++) {

                ArrayList<EvaluateUrlBean> url = new ArrayList<>();
                EvaluateUrlBean commentUrlBean = new EvaluateUrlBean();
                commentUrlBean.internalUrl = "";
                url.add(commentUrlBean);

                // The cast requires the context to be a ZCommentActivity, and any other context
                // throws ClassCastException here; each row gets its own presenter.
                LBOffLineGoodsPersenter mPresenter = new LBOffLineGoodsPersenter(new LBOffLineGoodsModel(mContext), (ZCommentActivity) mContext);


                EvaluateImagesBean bean = new EvaluateImagesBean(url, mPresenter, null);
                mEvaluateList.add(bean);
            }
        }
    }

    private void initFlowLayout(final TagFlowLayout mFlowLayout, final int listposition) {

        // The tag adapter is built once per row and reused on later binds, so it keeps working on
        // the same URL list that the add and delete actions change.
        if (mEvaluateList.get(listposition).tagAdapter == null) {
            TagAdapter<EvaluateUrlBean> mTagAdapter = new TagAdapter<EvaluateUrlBean>(mEvaluateList.get(listposition).urls) {

                @Override
                public View getView(FlowLayout parent, final int position, EvaluateUrlBean s) {
                    View view = null;
                    //internalUrl为空的项是添加图片的入口
                    if (TextUtils.isEmpty(mEvaluateList.get(listposition).urls.get(position).internalUrl)) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_add_photo_flow_layout,
                                mFlowLayout, false);
                        final RelativeLayout rlAdd = view.findViewById(R.id.rl_add_photo);
                        final TextView tvCount = view.findViewById(R.id.tv_photo_count);

                        // Nine entries mean eight photos plus this tile, so the tile is hidden;
                        // for the label, three photos give size 4, and 8 - 4 + 1 = 5 uploads left.
                        if (mEvaluateList.get(listposition).urls.size() == 9) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            tvCount.setText("还可上传" + (MAX_UPLOAD_COUNT - mEvaluateList.get(listposition).urls.size() + 1) + "张");
                            if (mEvaluateList.get(listposition).urls.size() > 9) {
                                view.setVisibility(View.GONE);
                            }
                        }

                        rlAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Records which row opened the picker and asks for at most the
                                // number of free slots, worked out the same way as in the label.
                                mClickImagedPosition = listposition;
                                mEvaluateList.get(listposition).presenter.oppenPictrueSelect((Activity) mContext, MAX_UPLOAD_COUNT - mEvaluateList.get(listposition).urls.size() + 1);
                            }
                        });

                        // Only the placeholder is left, so the shared buffer is emptied before its
                        // text is copied into the row.
                        if (mEvaluateList.get(listposition).urls.size() == 1) {
                            mStringBuffer.delete(0, mStringBuffer.length());
                        }

                        // The buffer field is set once and is not made null here, so the row
                        // receives the buffer's text, and the media flag below is set to 1.
                        mList.get(listposition).setMediaDetail(mStringBuffer == null ? "" : mStringBuffer.toString());
                        mList.get(listposition).setIsMedia(mStringBuffer == null ? 0 : 1);

                    } else {
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_photo_flow_layout,
                                mFlowLayout, false);
                        RelativeLayout delete = view.findViewById(R.id.rl_delete);
                        final ImageView imageView = view.findViewById(R.id.image_photo);


                        // Photo entries hold a local file path, which is loaded as a file URI.
                        Uri parse = Uri.fromFile(new File(s.internalUrl));

                        // Disk caching is turned off because the image is already a file on the
                        // device.
                        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);

                        Glide.with(mContext).load(parse)
                                .apply(requestOptions)
                                .into(imageView);

                        mStringBuffer.delete(0, mStringBuffer.length());

                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the entry at the position this tile was built for;
                                // notifyDataChanged then rebuilds every tile, so positions are
                                // current for the next delete.
                                mEvaluateList.get(listposition).urls.remove(position);
                                notifyDataChanged();
                            }
                        });
                    }
                    return view;
                }
            };

            mEvaluateList.get(listposition).tagAdapter = mTagAdapter;
        }


        // The adapter is set on every bind because the holder may have shown another row's adapter
        // before.
        mFlowLayout.setAdapter(mEvaluateList.get(listposition).tagAdapter);


    }


}
