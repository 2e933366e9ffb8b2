/*
 * Forwards each scroll position change to one optional listener after NestedScrollView has handled
 * it, passing itself with the new and old offsets.
 */
package com.valvarel.mall.activity.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

/**
 * NestedScrollView that reports each scroll change to a listener.
 */
public class ObservableNetScrollView extends NestedScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ObservableNetScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public ObservableNetScrollView(Context context) {
        super(context);
    }

    public ObservableNetScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNetScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds one listener at a time: a new call replaces the previous one, and null stops the
     * reports.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the view's own scroll handling is finished before the listener sees
        // the change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
