package com.valvarel.mall.activity.mine.widget.photoview;

/**
 * Receives drag, fling and scale gestures.
 */

interface OnGestureListener {

    /**
     * Package-private, so only classes in photoview can implement it.
     */
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Same parameter order as OnScaleChangedListener.onScaleChange.
     */
    void onScale(float scaleFactor, float focusX, float focusY);

}
