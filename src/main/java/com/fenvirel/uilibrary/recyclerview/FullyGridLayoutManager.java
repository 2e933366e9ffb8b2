package com.fenvirel.uilibrary.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Layout manager for a RecyclerView placed inside another scrolling view: measured with
 * wrap_content and an unbounded height, the RecyclerView lays out every item (support 28
 * auto-measure), so the outer view does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
