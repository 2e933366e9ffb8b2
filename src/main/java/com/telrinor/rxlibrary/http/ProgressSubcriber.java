package com.telrinor.rxlibrary.http;

import android.content.Context;

import com.caldemex.baselibrary.base.BaseView;
import com.telrinor.rxlibrary.rx.ErrorHandlerSubscriber;

import io.reactivex.disposables.Disposable;

/**
 * A request observer that reports to the screen's view: showLoading when the request starts,
 * dismissLoading when it ends, and showError with the failure text.
 */
public abstract class ProgressSubcriber<T> extends ErrorHandlerSubscriber<T> {

    private final BaseView mView;

    public ProgressSubcriber(Context context, BaseView view) {
        super(context);
        this.mView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mView.showLoading();
    }

    @Override
    public void onError(Throwable e) {
        mView.dismissLoading();
        mView.showError(errorMessage(e));
    }

    @Override
    public void onComplete() {
        mView.dismissLoading();
    }
}
