/*
 * Observer base that shows a progress dialog when a subscription starts and dismisses it on error
 * or completion, leaving onNext to subclasses. The dialog is built from mContext inherited from
 * ErrorHandlerSubscriber. Its text is read once in the constructor, so showProgressDialogText only
 * takes effect at construction.
 */
package com.telrinor.rxlibrary.rx;

import android.content.Context;

import com.telrinor.rxlibrary.common.ProgressDialogHandler;

import io.reactivex.disposables.Disposable;

public abstract class ProgressDialogSubcriber<T>  extends ErrorHandlerSubscriber<T> {

    /**
     * 网络请求时的弹框
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private Disposable mDisposable;



    public ProgressDialogSubcriber(Context context) {
        super(context);
        mProgressDialogHandler=new ProgressDialogHandler(mContext);
        mProgressDialogHandler.setShowText(showProgressDialogText());

    }

    /**
     * 显示的字
     * @return 字符串
     */
    protected String showProgressDialogText(){
        return "正在加载...";
    }

    /**
     * 重写该方法返回false 则不会显示进度条
     */
    protected boolean isShowProgressDialog(){
        // Checked both when showing and when dismissing, so an override must keep returning the
        // same value or a shown dialog is never dismissed.
        return true;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.mDisposable = d;
        if (isShowProgressDialog()) mProgressDialogHandler.showProgressDialog();
    }



    @Override
    public void onError(Throwable e) {
        if (mProgressDialogHandler != null&&isShowProgressDialog()) {
            mProgressDialogHandler.dismissProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        if (mProgressDialogHandler != null&&isShowProgressDialog()) {
            mProgressDialogHandler.dismissProgressDialog();
        }
    }






}
