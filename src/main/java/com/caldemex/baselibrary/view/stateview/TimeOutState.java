/*
 * Fills the shared container with the timeout layout using the scale animation, and makes a tap on
 * the container call the reload callback.
 */
package com.caldemex.baselibrary.view.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldemex.baselibrary.R;
import com.caldemex.baselibrary.view.stateview.anim.AnimationHelper;
import com.caldemex.baselibrary.view.stateview.anim.ScaleViewAnimProvider;

public class TimeOutState extends State {

    public TimeOutState(Context context, ViewGroup parent) {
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
        this.mViewGroup.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.zhl_view_timeout, null);
        AnimationHelper.switchViewByAnim(true, new ScaleViewAnimProvider(), mViewGroup, view);
        // Relies on a callback delivered earlier; on the first switch it is null, and ZhlStateView
        // installs the listener right after assigning it.
        initReloadListener();
    }

    @Override
    public void emptyState(View emptyView) {

    }

    @Override
    public void successState() {

    }

    @Override
    public void initReloadListener() {
        // A missing container or callback leaves the existing click listener in place.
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
