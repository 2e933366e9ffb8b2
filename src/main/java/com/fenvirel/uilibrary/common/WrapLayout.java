package com.fenvirel.uilibrary.common;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvirel.uilibrary.flowlayout.FlowLayout;

/**
 * Holds a row of tag views that wraps onto further rows when it runs out of width.
 */
public class WrapLayout extends FlowLayout {

    public WrapLayout(Context context) {
        super(context);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
