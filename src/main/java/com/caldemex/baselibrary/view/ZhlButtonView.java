/*
 * A text button that paints its own background or border. The constructor reads colors, radius,
 * border width and type from XML attributes, init creates the paint, and setPaintInfo picks paint
 * color and style for the current enabled and pressed state. onSizeChanged sizes the drawing
 * rectangle and the corner-arc square, and drawBorder traces a rounded rectangle before the text
 * is drawn. Touches are consumed here with a redraw on each event. A release inside the bounds
 * reaches OnNoMultiClickListener only if more than 500 ms have passed since the previous counted
 * release.
 */
package com.caldemex.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldemex.baselibrary.R;

public class ZhlButtonView extends AppCompatTextView {

    public static final int DEFAULT_BACKGROUND_COLOR = 0xFF0000FF;
    public static final int DEFAULT_BORDER_COLOR = 0xFFFF0000;
    public static final int DEFAULT_BORDER_WIDTH = 0;
    public static final float DEFAULT_RADIUS = 0.0F;
    public static final int DEFAULT_SELECTED_COLOR = 0xFFFF0000;
    public static final int DEFAULT_TEXT_COLOR = 0xFF000000;

    /**
     * 按钮类别 : 纯色填充,无边框
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * 两次点击之间的最小间隔(毫秒)
     */
    private static final int SPACE_TIME = 500;


    /**
     * 灰色禁用
     */
    public static final int DISABLED_COLOR = 0xFF888888;

    /**
     * 设置按下去的背景颜色,或边框颜色
     */
    public int mSelectedColor = 0xFFFF0000;

    /**
     * 设置矩形圆角弧度
     */
    public float mRadius;

    /**
     * 设置边框宽度
     */
    public float mBorderWidth;

    /**
     * 设置边框颜色
     */
    public int mBorderColor;

    /**
     * 设置字体颜色
     */
    public int mTextColor;
    /**
     * 按钮类别
     */
    public int mType;

    /**
     * 按钮组件矩形路径
     */
    private RectF mRectF;
    /**
     * 边框路径
     */
    public Path mBorderPath;
    /**
     * 圆弧矩形
     */
    private RectF mBorderRectFArc;
    /**
     * 画笔
     */
    private Paint mPaint;
    private OnNoMultiClickListener mOnNoMultiClickListener = null;
    private long mLastClickTime = 0;

    /**
     * 设置背景颜色属性值
     */
    public int mBackgroundColor;
    /**
     * 设置禁用颜色
     */
    private int mDisableColor;

    /**
     * 是否需要画边框的路径
     */
    private boolean isNeedToDrawBoundary = true;

    public ZhlButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes missing from the XML fall back to the DEFAULT_ constants; getDimension yields
        // pixels, so radius and border width are stored in px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZhlButtonView);
        if (typedArray != null) {
            if (R.styleable.ZhlButtonView_bgColor != 0) {
            }
            mBackgroundColor = typedArray.getColor(R.styleable.ZhlButtonView_bgColor, DEFAULT_BACKGROUND_COLOR);
            mSelectedColor = typedArray.getColor(R.styleable.ZhlButtonView_selectedColor, DEFAULT_SELECTED_COLOR);
            mRadius = typedArray.getDimension(R.styleable.ZhlButtonView_radius, DEFAULT_RADIUS);
            mBorderWidth = typedArray.getDimension(R.styleable.ZhlButtonView_borderWidth, DEFAULT_BORDER_WIDTH);
            mBorderColor = typedArray.getColor(R.styleable.ZhlButtonView_borderColor, DEFAULT_BORDER_COLOR);
            mTextColor = typedArray.getColor(R.styleable.ZhlButtonView_textColor, DEFAULT_TEXT_COLOR);
            mType = typedArray.getInt(R.styleable.ZhlButtonView_type, DEFAULT_TYPE);
            mDisableColor = typedArray.getColor(R.styleable.ZhlButtonView_disableColor, DISABLED_COLOR);
            typedArray.recycle();
        }
        init();
    }

    public ZhlButtonView(Context context) {
        this(context, null, 0);
    }

    public ZhlButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Enabled state kept apart from View's own; setEnabled and isEnabled below read and write only
     * this field.
     */
    private boolean mIsEnable = true;

    /**
     * Must run after the attributes are read, because setPaintStyle and setPaintInfo depend on
     * mType and the colors.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBorderPath = new Path();
        mBorderRectFArc = new RectF();
        mRectF = new RectF();
        // 设置画笔类型
        setPaintStyle();
        // 初始设置画笔颜色
        setPaintInfo(false);
    }

    /**
     * 为不同的绘制类型设置画笔样式
     */
    private void setPaintStyle() {
        // Type 0 fills the shape, type 1 strokes it as a border, and type 2 skips shape drawing;
        // any other value still follows the stroked path in setPaintInfo.
        switch (mType) {
            case 0x00000000:
                mPaint.setStyle(Paint.Style.FILL);
                break;

            case 0x00000001:
                mPaint.setStyle(Paint.Style.STROKE);
                break;

            case 0x00000002:
                // This only turns off drawBorder; setPaintInfo still treats type 2 as stroked, so
                // its text color still switches on press.
                isNeedToDrawBoundary = false;
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // super.onTouchEvent is never called, so touches do not reach listeners set through
        // setOnClickListener; a disabled button returns false and does not consume the event.
        if (mIsEnable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPaintInfo(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging outside the inset rectangle drops the pressed color, and dragging
                    // back restores it.
                    setPaintInfo(mRectF.contains(event.getX(), event.getY()));
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPaintInfo(false);
                    break;
                case MotionEvent.ACTION_UP:
                    // isMultiClick is checked last, so the timer only advances for releases inside
                    // the bounds with a listener set. E.g. with releases at 1000 and 1400 ms, the
                    // second is dropped and also resets the timer, so a third at 1800 ms is
                    // dropped too.
                    if (mRectF.contains(event.getX(), event.getY()) && null != mOnNoMultiClickListener && !isMultiClick()) {
                        mOnNoMultiClickListener.onNoMultiClick(this);
                    }
                    setPaintInfo(false);
                    break;
                default:
                    break;
            }
            // Redraws after every event, because setPaintInfo only changes the paint.
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = w;
        mRectF.bottom = h;

        // 向内收缩半个边框宽度, 使边框完整显示在控件内
        float inset = (float) Math.ceil(mBorderWidth / 2f);
        mRectF.inset(inset, inset);

        mBorderRectFArc.left = 0;
        mBorderRectFArc.top = 0;
        // A square of side 2r whose quarter arcs form the corners; drawBorder moves it to each
        // corner in turn.
        mBorderRectFArc.right = mRadius * 2;
        mBorderRectFArc.bottom = mRadius * 2;
    }

    /**
     * 画出要绘制的矩形
     */

    private void drawBorder(Canvas canvas) {
        if (isNeedToDrawBoundary) {
            // 边框路径重置
            mBorderPath.reset();
            // 1.从左上角的圆角底部开始,沿顺时针向左上角顶部画圆角
            mBorderPath.moveTo(mRectF.left, mRectF.top + mRadius);
            mBorderRectFArc.offsetTo(mRectF.left, mRectF.top);
            // Each arcTo sweeps 90 degrees clockwise from its start angle, and the lineTo calls
            // join the arc ends, tracing the outline clockwise from the top-left corner.
            mBorderPath.arcTo(mBorderRectFArc, 180, 90);
            // 2.从顶部左边开始,向右上角画一条线
            mBorderPath.lineTo(mRectF.right - mRadius, mRectF.top);
            mBorderRectFArc.offsetTo(mRectF.right - mRadius * 2, mRectF.top);
            // 3.画右上角圆角
            mBorderPath.arcTo(mBorderRectFArc, 270, 90);
            // 4. 画右边线
            mBorderPath.lineTo(mRectF.right, mRectF.bottom - mRadius);
            mBorderRectFArc.offsetTo(mRectF.right - mRadius * 2, mRectF.bottom - mRadius * 2);
            // 5. 画右下角圆角
            mBorderPath.arcTo(mBorderRectFArc, 0, 90);
            // 6. 画底边
            mBorderPath.lineTo(mRectF.left + mRadius, mRectF.bottom);
            mBorderRectFArc.offsetTo(mRectF.left, mRectF.bottom - mRadius * 2);
            // 7. 画左下角
            mBorderPath.arcTo(mBorderRectFArc, 90, 90);
            // 8. 闭合路径
            mBorderPath.close();
            // 绘制边框
            canvas.drawPath(mBorderPath, mPaint);
        }
    }

    /**
     * 设置是否可用,可用颜色复原
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Does not call super; the paint check covers calls made before init() has created mPaint.
        mIsEnable = enabled;

        if (mPaint != null) {
            setPaintInfo(false);
        }
        invalidate();
    }

    @Override
    public boolean isEnabled() {
        return mIsEnable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape is painted first so the text drawn by super lands on top of it.
        drawBorder(canvas);
        super.onDraw(canvas);
    }

    /**
     * 设置画笔,绘制出按钮的边框
     */
    private void setPaintInfo(boolean isActionDown) {
        // When disabled, only the color changes and the last style set stays in place.
        if (!mIsEnable) {
            mPaint.setColor(mDisableColor);

        } else if (mType == 0) {
            mPaint.setColor(isActionDown ? mSelectedColor : mBackgroundColor);

            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setColor(isActionDown ? mSelectedColor : mBorderColor);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            setTextColor(isActionDown ? mSelectedColor : mTextColor);
        }
    }

    private boolean isMultiClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // An interval of 500 ms or less counts as a repeat; mLastClickTime starts at 0, so the
        // first release always passes.
        if (curClickTime - mLastClickTime <= SPACE_TIME) {
            flag = true;
        }
        mLastClickTime = curClickTime;

        return flag;
    }


    public void setOnNoMultiClickListener(OnNoMultiClickListener l) {
        mOnNoMultiClickListener = l;
    }

    public interface OnNoMultiClickListener {
        void onNoMultiClick(View v);
    }
}
