/*
 * Shows the load-more footer as one centred line of text whose wording follows the layout's state.
 * onStateChanged picks the pull, release or loading text, and onFinish resets it to the pull text.
 * The loadmoreFinished flag, set through setLoadmoreFinished, pins the all-loaded text until it is
 * cleared. Pull distance and drag callbacks are ignored.
 */
package com.fenvirel.uilibrary.smartrefreshlayout.footer;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshFooter;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshKernel;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.constant.RefreshState;
import com.fenvirel.uilibrary.smartrefreshlayout.constant.SpinnerStyle;

/**
 * The footer: a line of text that follows the state, and once everything is loaded shows
 * {@link #REFRESH_FOOTER_ALLLOADED} (shared by every footer).
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    /**
     * These texts are static and not final, so all instances share them and a change takes effect
     * at each footer's next setText.
     */
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    /**
     * Once true, onStateChanged shows only the all-loaded text and onFinish leaves the text alone;
     * only setLoadmoreFinished(false) clears it.
     */
    private boolean loadmoreFinished;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Converts 50dp to pixels for this screen and truncates the result, e.g. 100 on a density
        // of 2.0.
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        setText(REFRESH_FOOTER_PULLUP);
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        setText(finished ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
        return true;
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // The first colour sets the background and the second the text colour; further colours are
        // ignored and an empty array changes nothing.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The text goes back to the pull prompt only when more can still be loaded; the result is
        // 0 whether or not loading succeeded.
        if (!loadmoreFinished) {
            setText(REFRESH_FOOTER_PULLUP);
        }
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (loadmoreFinished) {
            setText(REFRESH_FOOTER_ALLLOADED);
            return;
        }
        // States other than the three load states, such as None or Refreshing, keep the current
        // text; e.g. ReleaseToLoad shows the release text.
        switch (newState) {
            case PullToUpLoad:
                setText(REFRESH_FOOTER_PULLUP);
                break;
            case ReleaseToLoad:
                setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                setText(REFRESH_FOOTER_LOADING);
                break;
            default:
                break;
        }
    }
}
