/*
 * Shows a review's photos in a swipeable pager, one zoomable view per media entry, with a position
 * label above them. onCreate reads the media list from the intent and falls back to an empty list.
 * It then sets a pager adapter that creates a PhotoView for each page and loads that page's url
 * into it. The label is kept in step by the page-change listener plus one first call for page 0.
 */
package com.valvarel.mall.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.widget.photoview.OnPhotoTapListener;
import com.valvarel.mall.activity.mine.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a review's photos (extra "datas": the review's media list): one zoomable page per
 * photo, "n/total" above them; a tap on a photo closes the viewer.
 */
public class ImageViewsActivity extends AppCompatActivity {

    private List<OrderAppraiseBean.CommentResponse.Media> mMedias;
    private TextView mTvIndex;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_views);
        // The extra must be an ArrayList of media, as the unchecked cast assumes; a missing extra
        // gives null, which is handled next.
        mMedias = (ArrayList<OrderAppraiseBean.CommentResponse.Media>) getIntent().getSerializableExtra("datas");
        if (mMedias == null) {
            // With an empty list the pager has no pages and showIndex writes an empty label.
            mMedias = new ArrayList<>();
        }
        mTvIndex = findViewById(R.id.tv_image_views_index);
        ViewPager viewPager = findViewById(R.id.vp_image_views);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mMedias.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the PhotoView itself, since instantiateItem returns
                // the view it added.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                // The view is added to the container before it is returned, as PagerAdapter
                // requires; destroyItem removes it again.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ImageViewsActivity.this).load(mMedias.get(position).getMediaUrl()).into(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected is not fired for the first page, so the label is set here; with three
        // photos it reads "1/3".
        showIndex(0);
    }

    private void showIndex(int position) {
        // position is zero-based, so the third of three pages, position 2, shows "3/3".
        mTvIndex.setText(mMedias.isEmpty() ? "" : (position + 1) + "/" + mMedias.size());
    }
}
