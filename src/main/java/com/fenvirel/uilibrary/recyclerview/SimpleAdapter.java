package com.fenvirel.uilibrary.recyclerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseAdapter} whose rows use the plain {@link BaseViewHolder}.
 */
public abstract class SimpleAdapter<T> extends BaseAdapter<T, BaseViewHolder> {

    public SimpleAdapter(Context context, int layoutResId, List<T> datas) {
        super(context, layoutResId, datas);
    }

    /** Starts with an empty list. */
    public SimpleAdapter(Context context, int layoutResId) {
        super(context, layoutResId, new ArrayList<T>());
    }
}
