/*
 * Keeps one circle Path, rebuilt in onSizeChanged, and clips every onDraw to it, so the image is
 * cut to that circle.
 */
package com.valvarel.mall.activity.mine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that shows its picture clipped to the largest circle that fits its bounds.
 */
public class BaseCircleImage extends AppCompatImageView {

    private final Path mClip = new Path();

    public BaseCircleImage(Context context) {
        super(context);
    }

    public BaseCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        // Centred on the view with a radius of half the shorter side: a 200 by 120 view gets
        // centre (100, 60) and radius 60.
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before the parent's draw and restoring after it keeps the clip from spreading
        // into later drawing on the same canvas.
        int saved = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
