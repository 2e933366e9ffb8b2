/*
 * Builds a loading dialog. The Builder collects a message and an outside-touch flag, and
 * createDialog inflates the loading layout, applies the loading_dialog style and puts the message
 * into the layout's text view. The dialog it returns has not been shown.
 */
package com.caldemex.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldemex.baselibrary.R;

/**
 * Description：showDialog：
 *
 * 正在加载中dialog
 */

public class JMLoadingDialog extends Dialog {

    public JMLoadingDialog(Context context) {
        super(context);
    }

    public JMLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context mContext;
        private String message;
        /**
         * Defaults to false, so touching outside does not dismiss the dialog unless
         * setCancelOutside(true) is called.
         */
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelOutside(boolean isCancel) {
            this.isCancelOutside = isCancel;
            return this;
        }

        /**
         * The layout and dialog are new on each call, and the message and flag are read at that
         * moment, so later setter calls only affect dialogs created afterwards.
         */
        public JMLoadingDialog createDialog() {
            // inflate the layout
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.loading_dialog, null);

            // set the dialog theme
            JMLoadingDialog dialog = new JMLoadingDialog(mContext, R.style.loading_dialog);
            TextView tvMessage = layout.findViewById(R.id.tv_loading_desc);

            // add the content
            dialog.setContentView(layout);
            tvMessage.setText(message);
            // controll touch outside canceled
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}
