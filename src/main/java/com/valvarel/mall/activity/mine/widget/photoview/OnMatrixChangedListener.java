package com.valvarel.mall.activity.mine.widget.photoview;

import android.graphics.RectF;

/**
 * Implementations must handle a null rect, which is passed when no image is attached.
 */
public interface OnMatrixChangedListener {

    /**
     * 当 Matrix 改变Rect 传递给这个方法来读取改变的结果
     *
     * @param rect - 返回Matrix改变的图片矩阵，如果图片没有附加到视图则返回null
     */
    void onMatrixChanged(RectF rect);
}
