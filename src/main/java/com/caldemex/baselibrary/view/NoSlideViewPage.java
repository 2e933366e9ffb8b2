/*
 * Turns off user paging by refusing touch handling at both stages of the event chain.
 */
package com.caldemex.baselibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes: pages change only through setCurrentItem.
 */
public class NoSlideViewPage extends ViewPager {

    public NoSlideViewPage(Context context) {
        super(context);
    }

    public NoSlideViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the child pages, so their own clicks still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event passes it back to the parent instead of starting a drag.
        return false;
    }
}
