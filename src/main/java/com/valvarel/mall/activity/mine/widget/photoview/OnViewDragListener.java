package com.valvarel.mall.activity.mine.widget.photoview;

/**
 * Same signature as the package-private OnGestureListener.onDrag, but public so that activities
 * can implement it.
 */
public interface OnViewDragListener {

    /**
     * callback on drag
     * 这个回调主要是在activity中区分当前是左右滑切换图片还是在查看图片的各个局部的。
     *
     * @param dx the change of x
     * @param dy the change of y
     */
    void onDrag(float dx, float dy);
}
