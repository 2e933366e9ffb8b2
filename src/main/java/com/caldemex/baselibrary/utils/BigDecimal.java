package com.caldemex.baselibrary.utils;

import java.math.RoundingMode;

/**
 * Decimal rounding for amounts shown as text.
 */
public final class BigDecimal {

    private BigDecimal() {
    }

    /**
     * The number in text rounded half-up to scale places, written without exponent.
     */
    public static String round(String value, int scale) {
        return new java.math.BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
