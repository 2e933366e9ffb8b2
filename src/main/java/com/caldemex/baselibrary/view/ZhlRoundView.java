package com.caldemex.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded grey patch: the pressed highlight behind an action bar button.
 */
public class ZhlRoundView extends View {

    private static final int COLOR_PRESSED = 0x22000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ZhlRoundView(Context context) {
        this(context, null);
    }

    public ZhlRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(COLOR_PRESSED);
    }

    /** Takes no room of its own: the button around it sizes it (a wrap_content button stays as wide as its content). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth(), getHeight());
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
