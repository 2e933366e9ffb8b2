package com.fenvirel.uilibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String message) {
        showShort(context, message);
    }

    /** A toast the caller shows. */
    public static Toast makeText(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** A toast placed by gravity and offsets; the caller shows it. */
    public static Toast makeText(Context context, String message, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }
}
