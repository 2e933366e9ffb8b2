package com.valvarel.mall.activity.mine.widget.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the user taps outside the photo.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive taps outside the actual photo.
     *
     * @param view - The ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);
}
