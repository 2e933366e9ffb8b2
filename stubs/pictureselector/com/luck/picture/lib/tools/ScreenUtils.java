/* Stand-in for PictureSelector 2.x (com.luck.picture.lib): tools.ScreenUtils, screen size from DisplayMetrics. */
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
