/*
 * Lets callers use BaseSuperDialog without subclassing it: a layout id and a fill-in callback are
 * stored on the instance and handed back when BaseSuperDialog inflates and fills its view.
 */
package com.fenvirel.uilibrary.dialog;

import android.support.annotation.LayoutRes;

/**
 * A {@link BaseSuperDialog} built from a layout id and a {@link ViewConvertListener}:
 * SuperDialog.init().setLayoutId(...).setConvertListener(...).show(fragmentManager).
 */
public class SuperDialog extends BaseSuperDialog {

    @LayoutRes
    private int layoutId;
    private ViewConvertListener convertListener;

    public static SuperDialog init() {
        return new SuperDialog();
    }

    @Override
    public int intLayoutId() {
        // This must be set through setLayoutId before the dialog creates its view; it defaults to
        // 0.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseSuperDialog dialog) {
        // With no listener, the layout is shown exactly as inflated.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public SuperDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public SuperDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
