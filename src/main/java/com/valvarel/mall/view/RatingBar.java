/*
 * Builds five star-glyph TextViews in code and colours them to show a rating. A tap on a star
 * calls setStar with that star's number and then reports the number to the listener, if one is
 * set. Calling setStar from outside recolours the stars without notifying anyone. The current
 * value lives in mStar.
 */
package com.valvarel.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; tapping the n-th star sets the rating to n and tells the listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private OnRatingChangeListener mListener;
    private float mStar;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(22);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            // Copied into a final local so each click listener keeps its own number, 1 for the
            // first star through 5 for the last.
            final int count = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stars are recoloured before the listener runs, so the screen already
                    // shows the new rating when it is told.
                    setStar(count);
                    if (mListener != null) {
                        mListener.onRatingChange(count);
                    }
                }
            });
            addView(star);
        }
        // Colours every star grey at the start.
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setStar(float star) {
        // Clamps to 0 to 5, so 7 becomes 5 and -1 becomes 0. Star i is lit when i < mStar, so 2.5
        // lights three stars (i = 0, 1, 2).
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mStar ? Color.parseColor("#F3CB36") : Color.parseColor("#CCCCCC"));
        }
    }
}
