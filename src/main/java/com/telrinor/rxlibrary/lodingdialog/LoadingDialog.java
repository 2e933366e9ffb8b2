package com.telrinor.rxlibrary.lodingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telrinor.rxlibrary.R;

/**
 * The "loading" dialog shown while a request runs: a spinner and a line of text.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private final Context mContext;
        private String mMessage;
        private boolean mCancelable = true;
        private boolean mCancelOutside = false;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /** Whether the back key closes the dialog (default true). */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** Whether a touch outside closes the dialog (default false). */
        public Builder setCancelOutside(boolean cancelOutside) {
            mCancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog, null);
            ((TextView) view.findViewById(R.id.tv_loading_desc)).setText(mMessage);
            LoadingDialog dialog = new LoadingDialog(mContext, R.style.loading_dialog);
            dialog.setContentView(view);
            // In this order: allowing touch-outside would make the dialog cancelable again.
            dialog.setCanceledOnTouchOutside(mCancelOutside);
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
