/*
 * Carousel of a ViewPager and a LinearLayout of dots inside a RelativeLayout. Items and the dot
 * layout are read only when play() runs, so changing them afterwards needs another play(). The
 * pager starts near Integer.MAX_VALUE / 2, and the page position modulo the real item count picks
 * the dot. Auto play is a self-reposting Runnable on the main-thread Handler, gated by the playing
 * flag and paused while the view is detached.
 */
package com.fenvirel.uilibrary.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * An endless picture carousel ({@link ZhlBannerChangeAdapter}) with a row of indicator points and
 * auto play. Set it up with setImageUrls and the indicator setters, then call play().
 */
public class ZhlBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept by reference, not copied, so changes to the caller's list before play() are picked up.
     */
    private ArrayList<ZhlBannerItemObject> items = new ArrayList<>();
    /**
     * Distinct item count fixed at play(); the dots and the modulo in selectIndicator use it, not
     * the page list, which may be doubled.
     */
    private int realCount;
    private boolean indicatorVisible = true;
    /**
     * Read on every repost, so a new speed applies from the next step without calling play()
     * again.
     */
    private int playSpeed = 3000;
    private int selectedColor = Color.RED;
    private int unselectedColor = Color.WHITE;
    private PageIndicatorAlign pointAlign = PageIndicatorAlign.CENTER_HORIZONTAL;
    /**
     * These three are dp values, turned into pixels only in buildIndicators.
     */
    private int indicatorBottomMargin = 4;
    private int pointRadius = 3;
    private int amongMargin = 5;
    /**
     * playTask checks this flag, so a step already in flight does nothing once playing is false.
     */
    private boolean playing;
    /**
     * Remembers whether play was on when the view left the window, so attaching again resumes only
     * then.
     */
    private boolean resumeOnAttach;
    private OnBannerItemClickListener itemClickListener;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With one item or none there is nothing to move to, and the loop ends without
            // reposting.
            if (playing && realCount > 1) {
                // Always steps forward by one, so the position keeps growing from the middle
                // start, with about a billion steps of room.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Reposting itself keeps the loop alive from the single post made in
                // startAutoPlay.
                handler.postDelayed(this, playSpeed);
            }
        }
    };

    public ZhlBanner(Context context) {
        this(context, null);
    }

    public ZhlBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Swipes and auto steps both pass through here, so the dots follow every page change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setImageUrls(ArrayList<ZhlBannerItemObject> imageUrls) {
        // null becomes an empty list, so a later play() builds no pages and no dots.
        items = imageUrls == null ? new ArrayList<ZhlBannerItemObject>() : imageUrls;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
    }

    /** Milliseconds between two pages. */
    public void setPlaySpeed(int playSpeed) {
        this.playSpeed = playSpeed;
    }

    public void setIndicatorSelectedColor(String color) {
        // Color.parseColor throws IllegalArgumentException on text it cannot read, e.g. a colour
        // without a leading '#'.
        selectedColor = Color.parseColor(color);
    }

    public void setIndicatorUnselectedColor(String color) {
        unselectedColor = Color.parseColor(color);
    }

    public void setPointAlign(PageIndicatorAlign align) {
        pointAlign = align;
    }

    /** dp */
    public void setIndicatorBottomMargin(int margin) {
        indicatorBottomMargin = margin;
    }

    /** dp */
    public void setIndicatorPointRadius(int radius) {
        pointRadius = radius;
    }

    /** dp */
    public void setAmongIndicatorsMargin(int margin) {
        amongMargin = margin;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
        // Also hands the listener to an adapter that already exists; play() passes it to every new
        // adapter, so calling this before or after play() both work.
        if (viewPager.getAdapter() instanceof ZhlBannerChangeAdapter) {
            ((ZhlBannerChangeAdapter) viewPager.getAdapter()).setOnBannerItemClickListener(listener);
        }
    }

    /**
     * Builds the pages and points from the items set and starts auto play. Two items are doubled
     * to four pages, so the endless pager always has a distinct view on either side.
     */
    public void play() {
        // Clears any running loop first, so a second play() never leaves two posted tasks.
        stopAutoPlay();
        realCount = items.size();
        ArrayList<ZhlBannerItemObject> pages = new ArrayList<>(items);
        // e.g. items A, B become pages A, B, A, B, while realCount stays 2, so only two dots
        // appear.
        if (realCount == 2) {
            pages.addAll(items);
        }
        ZhlBannerChangeAdapter adapter = new ZhlBannerChangeAdapter(getContext(), pages, realCount);
        adapter.setOnBannerItemClickListener(itemClickListener);
        viewPager.setAdapter(adapter);
        buildIndicators();
        if (realCount > 1) {
            int middle = Integer.MAX_VALUE / 2;
            // Start at a multiple of the page count so the first dot is selected, e.g. 4 pages:
            // 1073741823 - 1073741823 % 4 = 1073741820; no smooth scroll for the jump.
            viewPager.setCurrentItem(middle - middle % pages.size(), false);
        }
        // Called directly because with one item no setCurrentItem runs, so onPageSelected would
        // never colour the dots.
        selectIndicator(viewPager.getCurrentItem());
        startAutoPlay();
    }

    public void startAutoPlay() {
        // Guards against a second loop and against auto play with one item or none.
        if (playing || realCount <= 1) {
            return;
        }
        playing = true;
        handler.postDelayed(playTask, playSpeed);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only resumes if play was on at detach; a banner never started stays still.
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saved before stopAutoPlay clears playing.
        resumeOnAttach = playing;
        // Removing the posted task stops the Handler from stepping a banner that is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        // Dots are hidden for a single item as well as when turned off.
        indicatorLayout.setVisibility(indicatorVisible && realCount > 1 ? VISIBLE : GONE);
        // These are the RelativeLayout params given in the constructor, so the cast holds.
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(pointAlign == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : pointAlign == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        lp.bottomMargin = dp(indicatorBottomMargin);
        indicatorLayout.setLayoutParams(lp);
        // Diameter in px, e.g. radius 3 dp at density 2 gives 6 px, so each dot is 12 x 12 px.
        int size = dp(pointRadius) * 2;
        for (int i = 0; i < realCount; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(size, size);
            // Gap only before dots after the first, so the row has no leading margin.
            if (i > 0) {
                plp.leftMargin = dp(amongMargin);
            }
            indicatorLayout.addView(point, plp);
        }
    }

    private void selectIndicator(int position) {
        // Avoids a modulo by zero when there are no items.
        if (realCount == 0) {
            return;
        }
        // Maps any pager position onto a dot, e.g. position 1073741821 with 2 items gives dot 1.
        int selected = position % realCount;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot gets its own drawable, since one instance set on every dot would carry a
            // single colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? selectedColor : unselectedColor);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }
}
