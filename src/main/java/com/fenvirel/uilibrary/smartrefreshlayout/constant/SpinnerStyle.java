package com.fenvirel.uilibrary.smartrefreshlayout.constant;

/**
 * How a header or footer moves while the content is pulled.
 */
public enum SpinnerStyle {
    /** moves along with the content */
    Translate,
    /** stays put behind the content */
    FixedBehind
}
