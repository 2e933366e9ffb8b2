/*
 * Each getter looks up the app's PackageInfo anew through the context kept by Utils, so Utils.init
 * must have run first; failed lookups fall back to an empty name or a zero code.
 */
package com.caldemex.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version and package, for the request headers.
 */
public final class InterceptorHeaderUtils {

    private InterceptorHeaderUtils() {
    }

    private static PackageInfo packageInfo() {
        Context context = Utils.getContext();
        try {
            // Flag 0 asks for no extra package details; the checked NameNotFoundException becomes
            // null, which both getters turn into a default.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // versionCode is the int field; newer Android levels deprecate it in favour of a long
        // version code.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPageApp() {
        return Utils.getContext().getPackageName();
    }
}
