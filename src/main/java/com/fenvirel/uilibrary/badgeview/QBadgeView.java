/*
 * Badge overlay: bindTarget swaps the target out of its parent for a FrameLayout holding the
 * target and this view, both filling the frame, and the setters store state and call invalidate.
 * onDraw then paints a pill at the frame's top right corner, moved in by the offsets, with the
 * number centred in it. Because this view fills the frame, the offsets are measured from the
 * target's own edges.
 */
package com.fenvirel.uilibrary.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a badge with a number over the top right corner of the view given to bindTarget: the
 * target is put into a frame in its place, with the badge on top of it. (The badge is not
 * draggable, so the drag listener is kept but not called.)
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable background;
    private int badgeNumber;
    private float offsetX;
    private float offsetY;
    private View target;
    private OnDragStateChangedListener dragListener;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 dp text inside a pill whose height is fixed at 16 dp, twice the 8 dp radius used in
        // onDraw.
        textPaint.setTextSize(dp(10));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Badge bindTarget(View targetView) {
        // Binding the same view again returns at once, so it is not wrapped in a second frame.
        if (target == targetView) {
            return this;
        }
        target = targetView;
        ViewGroup parent = (ViewGroup) targetView.getParent();
        // A target without a parent is only remembered: nothing is wrapped and this view is not
        // attached anywhere.
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout frame = new FrameLayout(getContext());
            // The frame takes the target's old index and layout params, so the parent lays it out
            // where the target was.
            parent.addView(frame, index, params);
            frame.addView(targetView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A view can have only one parent, so this badge leaves any earlier frame before
            // joining the new one.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            // Added after the target, so it draws on top of it.
            frame.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        this.background = drawable;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        this.dragListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only zero hides the badge; the view stays in the frame at full size and simply draws
        // nothing.
        if (badgeNumber == 0) {
            return;
        }
        // The text is capped at three characters, e.g. 150 shows as "99+".
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        float radius = dp(8);
        // Width is at least the 16 dp height, so one digit gives a circle; longer text widens the
        // pill to the text width plus 6 dp.
        float width = Math.max(radius * 2, textPaint.measureText(text) + dp(6));
        // Right edge sits offsetX in from this view's right side, top edge offsetY down from its
        // top.
        float right = getWidth() - offsetX;
        float top = offsetY;
        if (background != null) {
            // A custom background is stretched over the same rectangle the default red pill would
            // fill.
            background.setBounds((int) (right - width), (int) top, (int) right, (int) (top + radius * 2));
            background.draw(canvas);
        } else {
            canvas.drawRoundRect(right - width, top, right, top + radius * 2, radius, radius, backgroundPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting the mean of ascent and
        // descent puts the baseline below the pill's middle by half the glyph height.
        canvas.drawText(text, right - width / 2, top + radius - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
