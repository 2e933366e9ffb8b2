package com.fenvirel.uilibrary.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Looks up (and keeps) the views of a dialog's layout.
 */
public class ViewHolder {

    /**
     * The same callback as {@link ViewConvertListener}, under the name some callers use.
     */
    public interface OnViewConvertListener extends ViewConvertListener {
    }

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View view) {
        convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
