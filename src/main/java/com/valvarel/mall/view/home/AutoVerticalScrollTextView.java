package com.valvarel.mall.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Notice line text view (HomeFragment keeps a field of this type; the notice bar itself is a marquee TextView).
 */
public class AutoVerticalScrollTextView extends TextView {

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
