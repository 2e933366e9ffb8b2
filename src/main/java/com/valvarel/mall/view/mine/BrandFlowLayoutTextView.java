/*
 * A small tag-style text view. Every constructor runs init, which applies a background drawable, a
 * fixed text colour, dp-based padding, 11sp text and wrap-content LinearLayout params with right
 * and bottom margins. setBrandText sets the text and returns the view so calls can be chained.
 */
package com.valvarel.mall.view.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.valvarel.mall.R;

public class BrandFlowLayoutTextView extends AppCompatTextView {

    public BrandFlowLayoutTextView(Context context) {
        super(context);
        init(context);
    }

    public BrandFlowLayoutTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrandFlowLayoutTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundResource(R.drawable.lb_mine_tv_bg_members);
        setTextColor(Color.parseColor("#DE9508"));
        // Padding is 4dp left and right and 2dp top and bottom, converted to pixels; at density
        // 2.0 that gives 8px and 4px.
        setPadding(dip2px(context,4), dip2px(context,2),
                dip2px(context,4), dip2px(context,2));
        // setTextSize(float) uses sp units, so this is 11sp.
        setTextSize(11);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spaces tags 3dp apart on the right and bottom; these params are replaced if the caller
        // sets its own.
        layoutParams.setMargins(0, 0, dip2px(context,3), dip2px(context,3));
        setLayoutParams(layoutParams);
    }

    public BrandFlowLayoutTextView setBrandText(CharSequence text) {
        setText(text);
        return this;
    }

    /**
     * 将dp转换为与之相等的px
     *
     * @param context 上下文
     * @param dpVal dp数值
     */
    public int dip2px(Context context, float dpVal) {
        // The cast truncates: 1.5dp at density 1.5 gives 2.25, returned as 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 将sp转换为与之相等的px
     *
     * @param context 上下文
     * @param spVal sp数值
     */
    public int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                context.getResources().getDisplayMetrics());
    }


}
