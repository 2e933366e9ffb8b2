/*
 * Base for the screens the state view shows; each subclass acts only in the method for its own
 * screen and shares the container, context and reload callback held here.
 */
package com.caldemex.baselibrary.view.stateview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class State {

    public Context mContext;
    public ViewGroup mViewGroup;
    public OnReloadStateListener mCallBack;

    public State(Context context, ViewGroup parent) {
        this.mContext = context;
        this.mViewGroup = parent;
    }

    public abstract void loadingState();

    public abstract void noNetworkState();

    public abstract void timeOutState();

    public abstract void emptyState(View emptyView);

    public abstract void successState();

    public abstract void initReloadListener();
}
