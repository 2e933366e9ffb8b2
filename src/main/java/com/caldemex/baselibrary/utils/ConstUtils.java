/*
 * Phone number format check against one precompiled pattern.
 */
package com.caldemex.baselibrary.utils;

import java.util.regex.Pattern;

public final class ConstUtils {

    /**
     * Mainland mobile numbers: 11 digits, starting 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private ConstUtils() {
    }

    /**
     * Null gives false instead of throwing; matches() needs the whole string to fit, so spaces or
     * a +86 prefix fail.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
