/*
 * Hides the state container for the success case: all state views are removed and the container
 * becomes GONE, so it takes no layout space.
 */
package com.caldemex.baselibrary.view.stateview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SuccessState extends State {

    public SuccessState(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void loadingState() {

    }

    @Override
    public void noNetworkState() {

    }

    @Override
    public void timeOutState() {

    }

    @Override
    public void emptyState(View emptyView) {

    }

    @Override
    public void successState() {
        mViewGroup.removeAllViews();
        mViewGroup.setVisibility(View.GONE);
    }

    /**
     * ZhlStateView does not call this for the success screen.
     */
    @Override
    public void initReloadListener() {

    }
}
