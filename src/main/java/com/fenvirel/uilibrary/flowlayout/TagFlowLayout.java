/*
 * Fills the flow layout from a TagAdapter. setAdapter attaches the adapter and rebuilds, and the
 * adapter's notifyDataChanged calls rebuild again. Each rebuild drops all children and asks for a
 * fresh view per item.
 */
package com.fenvirel.uilibrary.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link FlowLayout} whose children come from a {@link TagAdapter}.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        // This also runs for a null adapter, which just clears the children.
        rebuild();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            // addView throws if the view still has a parent, so a view kept from an earlier
            // rebuild or held by another layout is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            addView(view);
        }
    }
}
