package com.caldemex.baselibrary.utils;

import android.util.Log;

/**
 * Error-level logging that is written only while debug logging is on.
 */
public final class LogUtils {

    private static final String TAG = "mall";
    private static boolean sDebug = false;

    private LogUtils() {
    }

    public static void isEnableDebug(boolean enable) {
        sDebug = enable;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
