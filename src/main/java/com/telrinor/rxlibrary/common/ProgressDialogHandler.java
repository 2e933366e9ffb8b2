/*
 * Handler that shows or dismisses one non-cancelable loading dialog when it receives message codes
 * 1 and 0, so other threads can drive the dialog by posting messages. The dialog is built with
 * default text in the constructor. Dismissing drops the reference, so after a dismiss only
 * setShowText builds a dialog that show can display again.
 */
package com.telrinor.rxlibrary.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telrinor.rxlibrary.lodingdialog.LoadingDialog;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 0;

    private LoadingDialog mProgressDialog;

    private Context context;

    public ProgressDialogHandler(Context context) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so build this
        // on a thread that has one, usually the main thread.
        super();
        this.context = context;
        initProgressDialog();
    }

    private void initProgressDialog() {
        if (mProgressDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context)
                    .setMessage(showText())
                    .setCancelable(false);
            mProgressDialog = builder.create();
        }
    }

    /**
     * 设置加载框提示文字
     */
    private String showText() {
        return "正在加载...";
    }

    public void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
                // If dismiss throws, this line is skipped and the old dialog reference is kept.
                mProgressDialog = null;
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 1 and 0 are ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                showProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Builds a new non-cancelable dialog with this text and keeps it in place of the current
     * reference. A current dialog that is showing is dismissed and the new one is shown instead.
     */
    public void setShowText(String showText) {
        // Read before dismissing, since dismissProgressDialog clears the reference.
        boolean wasShowing = mProgressDialog != null && mProgressDialog.isShowing();
        if (wasShowing) {
            dismissProgressDialog();
        }
        LoadingDialog.Builder builder = new LoadingDialog.Builder(context)
                .setMessage(showText)
                .setCancelable(false);
        mProgressDialog = builder.create();
        if (wasShowing) {
            mProgressDialog.show();
        }
    }
}
