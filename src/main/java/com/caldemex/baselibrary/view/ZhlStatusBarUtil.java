package com.caldemex.baselibrary.view;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring for the screens' base frame.
 */
public final class ZhlStatusBarUtil {

    private ZhlStatusBarUtil() {
    }

    /**
     * Gives the status bar this colour (ARGB). Before Android 5 the bar keeps the system colour.
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
