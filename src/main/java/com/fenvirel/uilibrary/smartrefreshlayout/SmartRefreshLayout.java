/*
 * Lays out the content shifted down by spinner pixels, with the header just above it and the
 * footer just below, so changing spinner and requesting a layout moves all three.
 * dispatchTouchEvent takes a gesture over once it becomes a pull at a scroll edge. moveSpinner
 * turns the finger's travel into spinner and a pulling state. On lift, release either holds the
 * content open in Refreshing or Loading and calls the listener, or puts it back. setState reports
 * each change to both header and footer, so both must exist first; setUpParts sets them at inflate
 * and at each measure.
 */
package com.fenvirel.uilibrary.smartrefreshlayout;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshFooter;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshHeader;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshKernel;
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.api.ScrollBoundaryDecider;
import com.fenvirel.uilibrary.smartrefreshlayout.constant.RefreshState;
import com.fenvirel.uilibrary.smartrefreshlayout.constant.SpinnerStyle;
import com.fenvirel.uilibrary.smartrefreshlayout.footer.ClassicsFooter;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshListener;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;

/**
 * Wraps one content view with a header above it and a footer below it. Pulling the content down
 * while it is at its top, past the header's height, and letting go starts a refresh (onRefresh);
 * pulling it up while it is at its end, past the footer's height, starts a load-more
 * (onLoadmore). finishRefresh / finishLoadmore end them and put the content back. Once
 * setLoadmoreFinished(true) (or finishLoadmoreWithNoMoreData) no load-more starts until
 * resetNoMoreData. A header or footer given as a child in XML is used, otherwise a text header
 * and a {@link ClassicsFooter} are added.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /** The content moves half the finger's distance. */
    private static final float DRAG_RATE = 0.5f;

    /**
     * The one child that is neither header nor footer; while it is null, touches pass straight to
     * the children.
     */
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    /**
     * Pull distance in pixels needed to trigger when a header or footer has no measured height
     * yet: 60dp.
     */
    private final int defaultTriggerHeight;
    private final int touchSlop;
    /**
     * Vertical offset of content, header and footer in pixels: positive shows the header, negative
     * the footer, and 0 is at rest.
     */
    private int spinner;
    /**
     * Changed only through setState, so header and footer see each transition.
     */
    private RefreshState state = RefreshState.None;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean footerFollowWhenLoadFinished;
    private boolean loadmoreFinished;
    /**
     * Set after the first measure that has both header and footer, so each of them gets
     * onInitialized once.
     */
    private boolean initialized;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private ScrollBoundaryDecider boundaryDecider = new ContentBoundaryDecider();

    /**
     * Y of the last ACTION_DOWN in this view's coordinates; both the slop test and the drag
     * distance are measured from it.
     */
    private float downY;
    private float dragStartY;
    private boolean dragging;
    /** A drag that began downwards stays a refresh drag; one that began upwards a load-more drag. */
    private boolean pullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTriggerHeight = dp(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Converts dp to pixels for this display and truncates; for example, 60dp at density 2.625
     * gives 157.5, stored as 157.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only from this point, so the parts are picked here;
        // onMeasure repeats the pick for layouts built in code.
        setUpParts();
    }

    private void setUpParts() {
        // The first RefreshHeader child becomes the header, the first RefreshFooter child the
        // footer, and the first other child the content. On later calls, the views already known
        // as header or footer are skipped, so a default header added earlier is never taken as
        // content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (content == null && (header == null || child != header.getView())
                    && (footer == null || child != footer.getView())) {
                content = child;
            }
        }
        if (header == null) {
            header = new TextHeader(getContext());
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setUpParts();
        int width = 0;
        int height = 0;
        // Header and footer get exactly the inner width and an unbounded height, so each measures
        // at its natural height, which headerHeight and footerHeight then read.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                // The content alone sets this layout's size: its measured size plus padding,
                // resolved against the parent's specs.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // Heights are known only after this first measure; each part is given its trigger height
        // and twice that as the maximum drag height.
        if (!initialized && header != null && footer != null) {
            initialized = true;
            header.onInitialized(this, headerHeight(), headerHeight() * 2);
            footer.onInitialized(this, footerHeight(), footerHeight() * 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            // Content, header and footer all move by spinner. At 0, the header's bottom meets the
            // content's top and the footer's top meets the content's bottom. At 150, all three sit
            // 150 pixels lower, which shows a 150-pixel header in full.
            content.layout(left, top + spinner, right, bottom + spinner);
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top + spinner - v.getMeasuredHeight(), right, top + spinner);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(left, bottom + spinner, right, bottom + spinner + v.getMeasuredHeight());
        }
    }

    private int headerHeight() {
        // A measured height of 0, as before the first measure, falls back to defaultTriggerHeight.
        int h = header == null ? 0 : header.getView().getMeasuredHeight();
        return h > 0 ? h : defaultTriggerHeight;
    }

    private int footerHeight() {
        int h = footer == null ? 0 : footer.getView().getMeasuredHeight();
        return h > 0 ? h : defaultTriggerHeight;
    }

    // ------------------------------------------------------------------ gesture

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // During Refreshing or Loading, or with no content, the gesture is not watched and goes
        // straight to the children.
        if (content == null || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = y - downY;
                    // A move becomes a pull once it has gone farther than touchSlop from the down
                    // point. It is a downward pull when refresh is on and the content cannot
                    // scroll up. It is an upward pull when load-more is on, loading is not
                    // finished or footer-follow is set, and the content cannot scroll down.
                    boolean down = dy > touchSlop && enableRefresh && boundaryDecider.canRefresh(content);
                    boolean up = dy < -touchSlop && enableLoadmore
                            && (!loadmoreFinished || footerFollowWhenLoadFinished)
                            && boundaryDecider.canLoadmore(content);
                    if (down || up) {
                        dragging = true;
                        pullingDown = down;
                        dragStartY = downY;
                        // Sends the children a cancel built from this move, so they drop whatever
                        // they had begun, such as a press or a scroll, before the layout takes the
                        // gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    // The drag is measured from the down point, not from where the slop was
                    // passed; for example, a finger 100 pixels below it gives an offset of 50.
                    // Moves that belong to a pull are consumed and never reach the children.
                    moveSpinner((int) ((y - dragStartY) * DRAG_RATE));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A drag that started downward stays a refresh drag and is clamped at 0, so moving back above
     * the start point pins the content instead of starting a load-more; the upward branch mirrors
     * this. With a 150-pixel header, an offset of 75 reports percent 0.5 and PullDownToRefresh,
     * and 150 or more gives ReleaseToRefresh.
     */
    private void moveSpinner(int offset) {
        if (pullingDown) {
            offset = Math.max(0, offset);
            int hh = headerHeight();
            header.onPullingDown(offset / (float) hh, offset, hh, hh);
            setState(offset >= hh ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            offset = Math.min(0, offset);
            int fh = footerHeight();
            footer.onPullingUp(-offset / (float) fh, -offset, fh, fh);
            // With loadmoreFinished set, footer-follow lets the content be pulled up, but the
            // state stays PullToUpLoad, so letting go only puts the content back.
            setState(-offset >= fh && !loadmoreFinished ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
        }
        setSpinner(offset);
    }

    private void release() {
        // Only a state reached by passing the trigger height starts work; any other state slides
        // the content back to 0 and returns to None.
        if (state == RefreshState.ReleaseToRefresh) {
            // Holds the content down by the header's full height so the header stays visible while
            // refreshing.
            setSpinner(headerHeight());
            // The state is set before the listener runs, so getState inside onRefresh already
            // reads Refreshing, and a finishRefresh() called there ends the refresh at once.
            setState(RefreshState.Refreshing);
            header.onRefreshReleased(this, headerHeight(), headerHeight());
            header.onStartAnimator(this, headerHeight(), headerHeight() * 2);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            // Holds the content up by the footer's height so the footer stays visible while
            // loading.
            setSpinner(-footerHeight());
            setState(RefreshState.Loading);
            footer.onLoadmoreReleased(this, footerHeight(), footerHeight());
            footer.onStartAnimator(this, footerHeight(), footerHeight() * 2);
            if (loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
        } else {
            setSpinner(0);
            setState(RefreshState.None);
        }
    }

    /**
     * Only a real change asks for a new layout, and onLayout then places the views at the new
     * offset.
     */
    private void setSpinner(int value) {
        if (spinner != value) {
            spinner = value;
            requestLayout();
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        // Each part is told of every change, whether the pull is up or down, so both must already
        // be set.
        header.onStateChanged(this, old, newState);
        footer.onStateChanged(this, old, newState);
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Kept as set; a load-more starts from the pull-up gesture. */
    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    /** When true, the content can still be pulled up once all is loaded, to show the footer's text. */
    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enable) {
        footerFollowWhenLoadFinished = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        // The state is checked when the action runs, not when it is scheduled, so a delayed finish
        // does nothing if the refresh has already ended in the meantime.
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    header.onFinish(SmartRefreshLayout.this, true);
                    setState(RefreshState.None);
                    setSpinner(0);
                }
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    footer.onFinish(SmartRefreshLayout.this, true);
                    setState(RefreshState.None);
                    setSpinner(0);
                }
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        // Runs finishLoadmore first, so a load in progress ends before the footer is marked
        // finished; with a delay of 0 it ends at once.
        finishLoadmore();
        return setLoadmoreFinished(true);
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        // Makes sure a footer exists, since this can be called before inflation or the first
        // measure has picked one.
        setUpParts();
        footer.setLoadmoreFinished(finished);
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setLoadmoreFinished(false);
    }

    @Override
    public boolean isLoadmoreFinished() {
        return loadmoreFinished;
    }

    private void runAfter(int delayed, Runnable action) {
        // A delay of 0 or less runs the action at once on the calling thread. A longer delay posts
        // it to this view's message queue, so it runs on the UI thread after that many
        // milliseconds.
        if (delayed <= 0) {
            action.run();
        } else {
            postDelayed(action, delayed);
        }
    }

    // ------------------------------------------------------------------ defaults

    /**
     * Can pull down when no view in the content can scroll further up, pull up when none can
     * scroll further down.
     */
    private static class ContentBoundaryDecider implements ScrollBoundaryDecider {
        @Override
        public boolean canRefresh(View content) {
            // Direction -1 asks about scrolling up, so a refresh pull needs content that is
            // already at its top.
            return !canScroll(content, -1);
        }

        @Override
        public boolean canLoadmore(View content) {
            return !canScroll(content, 1);
        }

        private static boolean canScroll(View view, int direction) {
            // A view that is not VISIBLE counts as unable to scroll, and so does its whole
            // subtree.
            if (view.getVisibility() != VISIBLE) {
                return false;
            }
            if (view.canScrollVertically(direction)) {
                return true;
            }
            // Checks the whole subtree: any descendant that can scroll in that direction blocks
            // the pull. For example, a list inside a plain container that is scrolled down stops a
            // refresh, even though the container itself cannot scroll.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (canScroll(group.getChildAt(i), direction)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** The default header: one line of text that follows the state. */
    private static class TextHeader extends TextView implements RefreshHeader {

        TextHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
            setText("下拉可以刷新");
        }

        @Override
        public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        }

        @Override
        public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        }

        @Override
        public void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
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
            if (colors.length > 0) {
                setBackgroundColor(colors[0]);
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
            // Shows the finished text on success and the failed text otherwise; finishRefresh
            // passes true.
            setText(success ? "刷新完成" : "刷新失败");
            return 0;
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            // States not listed, such as None, keep the text last shown, so after a refresh the
            // finished text stays until the next pull.
            switch (newState) {
                case PullDownToRefresh:
                    setText("下拉可以刷新");
                    break;
                case ReleaseToRefresh:
                    setText("释放立即刷新");
                    break;
                case Refreshing:
                    setText("正在刷新...");
                    break;
                default:
                    break;
            }
        }
    }
}
