/*
 * Supplies tag views for a TagFlowLayout from a list held by reference. When told the data
 * changed, it asks the layout it was attached to for a rebuild.
 */
package com.fenvirel.uilibrary.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes one view per item for a {@link TagFlowLayout}; notifyDataChanged rebuilds the views.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so a rebuild makes no views.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public void notifyDataChanged() {
        // Rebuilds only if the layout still uses this adapter; an adapter replaced through
        // setAdapter no longer drives the layout.
        if (layout != null && layout.getAdapter() == this) {
            layout.rebuild();
        }
    }
}
