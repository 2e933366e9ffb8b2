/*
 * Builds a focusable popup whose content is a given view or an inflated layout, and dims the
 * activity behind it. Builder collects the content, size, outside-touch setting, dim level and a
 * callback. create makes the window, copies these in, and lets the callback wire up the content
 * view. The show overrides set the activity window's alpha to the level after showing, and dismiss
 * sets it back to 1, so dimming works only when the context is an Activity.
 */
package com.fenvirel.uilibrary.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made by {@link Builder}: it shows a layout, hands the inflated view to a
 * {@link ViewInterface} to wire up, and while it is showing dims the activity behind it to the
 * background level (1 = no dimming).
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ViewInterface {
        /**
         * Receives the content view and the layout id it came from, which is 0 when a ready view
         * was given.
         */
        void getChildView(View view, int layoutResId);
    }

    private final Context context;
    private float backgroundLevel = 1f;

    private CommonPopupWindow(Context context, View contentView, int width, int height) {
        // Passing true makes the popup focusable, so it takes touches and key events while shown.
        super(contentView, width, height, true);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(backgroundLevel);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(backgroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Always resets the activity to fully opaque, whatever its alpha was before the popup
        // showed.
        setWindowAlpha(1f);
    }

    /**
     * Sets the alpha of the whole activity window, so a level of 0.5 makes everything behind the
     * popup half transparent. Contexts other than an Activity are left unchanged.
     */
    private void setWindowAlpha(float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backgroundLevel = 1f;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The two setView forms exclude each other; the last one called wins.
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backgroundLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            // A given view wins. Otherwise the layout is inflated with no parent, so its root
            // layout_ attributes are ignored and the width and height come from the builder.
            View contentView = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(context, contentView, width, height);
            window.backgroundLevel = backgroundLevel;
            window.setOutsideTouchable(outsideTouchable);
            if (listener != null) {
                // The callback runs before the window is returned, so the views are wired before
                // any show.
                listener.getChildView(contentView, layoutResId);
            }
            return window;
        }
    }
}
