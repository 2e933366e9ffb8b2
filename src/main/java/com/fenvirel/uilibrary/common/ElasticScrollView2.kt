/*
 * Vertical scrolling container for its children with rubber-band overscroll. Finger drags move the
 * content directly, and past either end they move it at half speed. On release it either springs
 * back into range over 500 ms or flings with the measured finger velocity. onMeasure sets the
 * borders, onTouchEvent drives the drag and feeds a VelocityTracker, and computeScroll advances
 * the shared Scroller each frame.
 */
package com.fenvirel.uilibrary.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Scroller

class ElasticScrollView2 : LinearLayout {

    /**
     * Every constructor creates the Scroller because mScroller has no initializer and is read by
     * the touch and draw code.
     */
    constructor(context: Context) : super(context) {
        mScroller = Scroller(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mScroller = Scroller(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mScroller = Scroller(context)
    }

    private var mVelocityTracker: VelocityTracker? = null
    private var mYDown: Float = 0.toFloat()
    /**
     * 手指移动时的Y坐标
     */
    private var mYMove: Float = 0.toFloat()
    /**
     * 上次触发ACTION_MOVE事件时的Y坐标
     */
    private var mYLastMove: Float = 0.toFloat()
    /**
     * 所能滚动的最顶部
     */
    private var mTopBorder: Int = 0
    /**
     * 所能滚动的最底部
     */
    private var mBottomBorder: Int = 0
    /**
     * 是否可以从顶部就开始滚动，默认可以
     */
    private var isCanScrollFromTop = true

    /**
     * Scroller对象
     */
    private var mScroller: Scroller

    /**
     * True from any touch event until ACTION_UP or ACTION_CANCEL; while true, computeScroll starts
     * no spring-back, so it never pulls against the finger.
     */
    private var isTouch = false


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        var totalHeight = 0
        for (i in 0..childCount - 1) {
            val childView = getChildAt(i)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            totalHeight += childView.measuredHeight
        }
        val scrollViewWidth = measuredWidth
        (parent as ViewGroup).run {
            // The view keeps its own measured width but takes the parent's current height, so the
            // visible window is the parent's size and the summed child heights become the
            // scrollable content.
            setMeasuredDimension(scrollViewWidth, height)
        }
        val firstChild = getChildAt(0)
        mTopBorder = firstChild.top
        // Content height is the bottom border, so the largest in-range scrollY is mBottomBorder
        // minus measuredHeight, e.g. 2000 - 800 = 1200.
        mBottomBorder = totalHeight
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        obtainVelocityTracker(event)
        isTouch=true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mYDown = event.y
                mYLastMove = mYDown
                if (!mScroller.isFinished) {
                    mScroller.abortAnimation()
                }
                // Returning true claims the gesture so later MOVE and UP events reach this view.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                mYMove = event.y
                computeActionMoveState()
                mYLastMove = mYMove
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            isTouch=false
                computeActionUpScrollState()
                // 释放Velocity对象
                releaseVelocityTracker()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 释放Velocity对象
     */
    private fun releaseVelocityTracker() {
        mVelocityTracker?.let {
            it.clear()
            it.recycle()
            mVelocityTracker = null
        }
    }

    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        } else if (!isTouch){
            if (scrollY < mTopBorder) {
                // The spring-back target is scrollY 0, not mTopBorder.
                mScroller.startScroll(0, scrollY, 0, -scrollY, 500)
            } else if (scrollY > mBottomBorder - measuredHeight) {
                mScroller.startScroll(
                    0, scrollY, 0,
                        -scrollY + mBottomBorder - measuredHeight, 500
                )
            }
            invalidate();
        }
    }

    private fun computeActionUpScrollState() {
        if (scrollY <= mTopBorder) { // 是否已经滚动到了顶部
            // 进行回弹
            mScroller.startScroll(0, scrollY, 0, -scrollY, 500)
        } else if (scrollY > mBottomBorder - measuredHeight) { // 进行回弹
            mScroller.startScroll(
                0, scrollY, 0,
                    -scrollY + mBottomBorder - measuredHeight, 500
            )
        } else { // 滚动加速度
            val velocityTracker = mVelocityTracker!!
            val configuration = ViewConfiguration.get(context)
            velocityTracker.computeCurrentVelocity(1000, configuration.scaledMaximumFlingVelocity.toFloat())
            val initialVelocity = velocityTracker.yVelocity.toInt()
            if ((Math.abs(initialVelocity) > configuration.scaledMinimumFlingVelocity) && childCount > 0) {
                // Velocity is in pixels per second, capped at the system maximum. It is negated
                // because a downward finger gives a positive yVelocity but must lower scrollY,
                // then doubled.
                fling(-initialVelocity * 2)
            }
        }
        invalidate()
    }

    private fun computeActionMoveState() {
        // Positive when the finger moves up, which scrolls the content further down; e.g. last
        // 300, now 280 gives +20.
        val scrolledY = (mYLastMove - mYMove).toInt()
        if (scrollY >= 0 && scrollY <= mBottomBorder - measuredHeight) { // 没有滚动出边界
            scrollBy(0, scrolledY)
        } else { // 当滚动超出范围，让用户感觉有拉锯一样的效果
            // Outside 0..max the delta is halved, so a 20 px drag moves only 10 px.
            scrollBy(0, (scrolledY * 0.5).toInt())
        }
    }

    fun fling(velocityY: Int) {
        // The fling's final position is limited to -1000..1000 whatever the content height; if it
        // stops outside the borders, computeScroll springs it back.
        mScroller.fling(0, scrollY, 0, velocityY, 0, 0, -1000, 1000)
        awakenScrollBars(mScroller.duration)
        invalidate()
    }

    /**
     * 如果mVelocityTracker为空，则获取Velocity对象的实例，并记录本次事件
     * @param event
     */
    private fun obtainVelocityTracker(event: MotionEvent) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker!!.addMovement(event)
    }


    companion object {
        /**
         * 滑动最小速度
         */

        private var mMinimumVelocity = -500f
        /**
         * 滑动最大速度
         */

        private var mMaximumVelocity = 500f
    }
}
