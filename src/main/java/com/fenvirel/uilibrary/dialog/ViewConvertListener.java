package com.fenvirel.uilibrary.dialog;

/**
 * Fills in the views of a {@link SuperDialog} once its layout is inflated.
 */
public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseSuperDialog dialog);
}
