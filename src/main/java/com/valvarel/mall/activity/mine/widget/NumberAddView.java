/*
 * Builds a horizontal counter in code: a minus button, a centred value text and a plus button,
 * with each button a 32dp square. Each tap changes the value through setValue, which clamps it at
 * 0 and refreshes the text. The tap then reports the new value to the listener, if one is set.
 */
package com.valvarel.mall.activity.mine.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity counter: "-", the value, "+". A tap reports the value after the step; the value never
 * goes below 0.
 */
public class NumberAddView extends LinearLayout {

    public interface OnButtonClickListener {
        void onButtonAddClick(View view, int value);

        void onButtonSubClick(View view, int value);
    }

    private final Button mSub;
    private final Button mAdd;
    private final TextView mValueTv;
    private int mValue;
    private OnButtonClickListener mListener;

    /**
     * The only constructor, the one the layout inflater calls.
     */
    public NumberAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 32dp in pixels: at density 2.0 this is 64, with any fraction dropped by the int cast.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        mSub = new Button(context);
        mSub.setText("-");
        mValueTv = new TextView(context);
        mValueTv.setGravity(Gravity.CENTER);
        mValueTv.setMinWidth(size);
        mAdd = new Button(context);
        mAdd.setText("+");
        addView(mSub, new LayoutParams(size, size));
        addView(mValueTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mAdd, new LayoutParams(size, size));
        setValue(0);
        mAdd.setOnClickListener(v -> {
            // The plus side has no upper limit.
            setValue(mValue + 1);
            if (mListener != null) {
                mListener.onButtonAddClick(this, mValue);
            }
        });
        mSub.setOnClickListener(v -> {
            // At 0 a minus tap does nothing and the listener is not called, so it never gets a sub
            // event with an unchanged value.
            if (mValue <= 0) {
                return;
            }
            setValue(mValue - 1);
            if (mListener != null) {
                mListener.onButtonSubClick(this, mValue);
            }
        });
    }

    public void setValue(int value) {
        // A negative argument is stored as 0, so setValue(-3) shows "0"; setting the value this
        // way does not call the listener.
        mValue = Math.max(0, value);
        mValueTv.setText(String.valueOf(mValue));
    }

    public void setButtonSubBackgroud(Drawable drawable) {
        mSub.setBackground(drawable);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
