package com.caldemex.baselibrary.base;

import android.content.Context;

/**
 * Base of the screens' presenters: holds the model, the view and the context the view lives in
 * (the view itself when it is an Activity, its Activity when it is a Fragment).
 */
public abstract class BasePresenter<M, V extends BaseView> {

    protected M mModel;
    protected V mView;
    protected Context mContext;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
        if (view instanceof Context) {
            mContext = (Context) view;
        } else if (view instanceof android.support.v4.app.Fragment) {
            mContext = ((android.support.v4.app.Fragment) view).getActivity();
        } else if (view instanceof android.app.Fragment) {
            mContext = ((android.app.Fragment) view).getActivity();
        }
    }

    /**
     * Called by BaseActivity.onDestroy. The presenters hold nothing to release; mView is kept,
     * because answers of requests still in flight are delivered to it.
     */
    public void onDestoryView() {
    }
}
