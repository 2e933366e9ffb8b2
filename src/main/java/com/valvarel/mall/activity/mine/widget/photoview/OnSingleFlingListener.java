/*
 * Declares one fling callback that gets both motion events and both velocities and returns a
 * boolean.
 */
package com.valvarel.mall.activity.mine.widget.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
