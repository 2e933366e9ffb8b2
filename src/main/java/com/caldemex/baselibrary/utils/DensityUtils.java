package com.caldemex.baselibrary.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
