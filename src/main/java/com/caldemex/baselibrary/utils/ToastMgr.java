/*
 * Each call builds and shows a new Toast and keeps no reference to it, so an earlier toast is
 * never cancelled.
 */
package com.caldemex.baselibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts: at the system's default place, or at the bottom centre.
 */
public final class ToastMgr {

    private ToastMgr() {
    }

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToastShortBottomCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The y offset counts up from the bottom edge: 64 dp, e.g. 64 * 3 + 0.5 cut to 192 px at
        // density 3.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                DensityUtils.dip2px(context, 64));
        toast.show();
    }
}
