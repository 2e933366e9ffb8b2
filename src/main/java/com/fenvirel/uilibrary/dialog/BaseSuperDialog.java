/*
 * Shows a DialogFragment whose content is the subclass's layout, with its window size, dimming,
 * placement, animation and cancelability taken from fields set by chained setters. onCreate
 * applies a title-less style and onCreateView inflates intLayoutId() and passes the view to
 * convertView. onStart then copies the fields onto the dialog window, so setters must run before
 * the dialog starts to affect that showing.
 */
package com.fenvirel.uilibrary.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenvirel.uilibrary.R;

/**
 * A DialogFragment that shows the layout {@link #intLayoutId()} and lets {@link #convertView}
 * fill it in. Width is in dp (0 means the screen width less two margins); setShowBottom pins the
 * dialog to the bottom edge at full width.
 */
public abstract class BaseSuperDialog extends DialogFragment {

    /**
     * Width in dp. The default of 0 means the screen width less 15 dp on each side. It is ignored
     * when showBottom is set.
     */
    private int width;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    @StyleRes
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseSuperDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SuperDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // convertView runs each time the view is created, before the view is returned and
        // attached.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or a window there is nothing to size, so nothing is applied.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        // Bottom mode always takes the full width. For the default width on a 1080 px screen at
        // density 3, dp(15) is 45, so the width is 1080 - 90 = 990 px. On the same screen,
        // setWidth(300) gives 900 px.
        if (showBottom) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (width == 0) {
            lp.width = getResources().getDisplayMetrics().widthPixels - 2 * dp(15);
        } else {
            lp.width = dp(width);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A value of 0 keeps the window animations of the dialog's style.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        window.setAttributes(lp);
        // This is applied on every start, so a setOutCancel call takes effect the next time the
        // dialog starts.
        setCancelable(outCancel);
    }

    /**
     * Converts dp to pixels for the current display; the cast drops any fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public BaseSuperDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseSuperDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseSuperDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseSuperDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseSuperDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseSuperDialog show(FragmentManager manager) {
        // The current time in ms serves as the fragment tag, so shows in different milliseconds
        // get different tags.
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
