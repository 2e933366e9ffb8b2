package com.valvarel.mall.activity.mine.widget.photoview;

/**
 * scaleFactor is relative to the last callback. For example, 1.1 means 10% larger than the last
 * callback, not 1.1 times the original size.
 */
public interface OnScaleChangedListener {

    /**
     * callback on scale changed
     *
     * @param scaleFactor the relative scale factor from last position
     * @param focusX the focus point X position in screen coordinate
     * @param focusY the focus point Y position in screen coordinate
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
