/*
 * Shows a caller-supplied view as the empty screen, with the scale animation, and leaves the
 * container without a reload click action.
 */
package com.caldemex.baselibrary.view.stateview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.caldemex.baselibrary.view.stateview.anim.AnimationHelper;
import com.caldemex.baselibrary.view.stateview.anim.ScaleViewAnimProvider;

public class EmptyState extends State {

    public EmptyState(Context context, ViewGroup parent) {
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
        mViewGroup.setVisibility(View.VISIBLE);
        // Passing true plays the show animation, and the given view replaces every child the
        // container held.
        AnimationHelper.switchViewByAnim(true, new ScaleViewAnimProvider(), mViewGroup, emptyView);
        initReloadListener();
    }

    @Override
    public void successState() {

    }

    @Override
    public void initReloadListener() {
        if (mViewGroup != null) {
            // Clearing the listener drops a reload action left on the same container by the
            // no-network or timeout state.
            mViewGroup.setOnClickListener(null);
        }
    }
}
