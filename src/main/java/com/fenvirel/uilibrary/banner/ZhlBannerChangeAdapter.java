/*
 * Feeds a ViewPager an endless banner carousel by reporting a huge page count and folding each
 * page position onto a fixed list of inflated views, one per data entry. instantiateItem maps the
 * position to a data index, getImageView binds tip, image and click handling to that reused view,
 * and the view is moved into the pager. Each view's tag holds the last position it was added for,
 * so destroyItem can tell whether the view has been reused.
 */
package com.fenvirel.uilibrary.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirel.uilibrary.R;
import com.fenvirel.uilibrary.glide.GlideApp;

import java.util.ArrayList;

/**
 * 无线循环的轮播图Adapter
 */
public class ZhlBannerChangeAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<ZhlBannerItemObject> mDataList;
    private ArrayList<View> mViews;
    /**
     * Number of distinct banners; the data list may be longer than this, and clicks on indexes at
     * or past this value are shifted back by it.
     */
    private int mRealCount;

    private OnBannerItemClickListener mBannerItemClickListener;

    public ZhlBannerChangeAdapter(Context context, ArrayList<ZhlBannerItemObject> dataSource, int realCount) {
        this.mContext = context;
        this.mDataList = dataSource;
        this.mRealCount = realCount;
        initViews();
    }

    private void initViews() {
        // One view per data entry is inflated once and reused for every page that maps to it; a
        // null list leaves mViews empty, so getCount reports zero pages.
        mViews = new ArrayList<>();
        if (mDataList == null) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.zhl_banner_item,null);
            mViews.add(view);
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.mBannerItemClickListener = onBannerItemClickListener;
    }

    private void setTip(TextView textView, String tip) {
        if (TextUtils.isEmpty(tip)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(tip);
        }
    }

    private View getImageView(final int position) {
        ImageView imageView = mViews.get(position).findViewById(R.id.iv_banner_item);
        TextView tip = mViews.get(position).findViewById(R.id.tv_vip_banner);
        setTip(tip, mDataList.get(position).mTip);
        GlideApp.with(mContext)
                .load(mDataList.get(position).mImageUrl)
                .placeholder(R.drawable.no_banner)
                .error(R.drawable.no_banner)
                .into(imageView);
        // The listener is attached only on the first bind, so the captured position is this view's
        // data index, which never changes for the view.
        if (!imageView.hasOnClickListeners()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBannerItemClickListener != null) {
                        int pos = position;
                        // E.g. with mRealCount 3 and six entries, a tap on index 4 reports
                        // position 1 and the content URL of entry 1.
                        if (pos >= mRealCount) {
                            pos -= mRealCount;
                        }
                        mBannerItemClickListener.onBannerItemClick(pos, mDataList.get(pos).mContentUrl);
                    }
                }
            });
        }
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        int node = 0;
        if (mDataList == null || mDataList.size() == 0) {
            node = 0;
        } else if (mDataList.size() == 1) {
            node = 1;
        } else {
            // Several items give an effectively endless count so swiping never reaches an end; a
            // single item stays at one page so it does not loop.
            node = Integer.MAX_VALUE;
        }
        return node;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the pager position onto a data index, e.g. page 7 with five entries binds view 2.
        int po = position % (mDataList.size());
        if (po < 0) {
            po = mDataList.size() + position;
        }
        View view = getImageView(po);
        // The shared view may still be attached for another page, and a view can have only one
        // parent, so it is detached before being added.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        container.addView(view);
        // Records which adapter position this view now serves; destroyItem compares against it.
        view.setTag(R.id.iv_banner_item, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo mapping as instantiateItem to find the view, and removes it only
        // if it was last added for this position.
        View view = mViews.get(position % (mDataList.size()));
        if (Integer.valueOf(position).equals(view.getTag(R.id.iv_banner_item))) {
            container.removeView(view);
        }
    }
}
