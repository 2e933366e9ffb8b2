package com.valvarel.mall.activity.mine.widget.photoview;

import android.view.View;

/**
 * Takes any View rather than an ImageView. Unlike OnPhotoTapListener, x and y are not stated as
 * fractions of the drawable.
 */
public interface OnViewTapListener {

    /**
     * callback on taped
     *
     * @param view the target of tap
     * @param x    the x position
     * @param y    the y position
     */
    void onViewTap(View view, float x, float y);
}
