/*
 * Fills the shared container with the no-network layout using the scale animation, and makes a tap
 * on the container call the reload callback.
 */
package com.caldemex.baselibrary.view.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldemex.baselibrary.R;
import com.caldemex.baselibrary.view.stateview.anim.AnimationHelper;
import com.caldemex.baselibrary.view.stateview.anim.ScaleViewAnimProvider;

public class NoNetworkState extends State {

    public NoNetworkState(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void loadingState() {

    }

    @Override
    public void noNetworkState() {
        this.mViewGroup.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.zhl_view_no_network, null);
        AnimationHelper.switchViewByAnim(true, new ScaleViewAnimProvider(), mViewGroup, view);
        // On the first switch mCallBack is still null here, so no listener is set; ZhlStateView
        // then assigns the callback and calls initReloadListener again, which installs it.
        initReloadListener();
    }

    @Override
    public void timeOutState() {

    }

    @Override
    public void emptyState(View emptyView) {

    }

    @Override
    public void successState() {

    }

    @Override
    public void initReloadListener() {
        // Without a callback, the container's current listener is left as it is.
        if (mViewGroup != null && mCallBack != null) {
            mViewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onReloadState();
                }
            });
        }
    }
}
