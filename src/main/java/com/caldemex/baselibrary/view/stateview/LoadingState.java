/*
 * Fills the shared container with the loading layout, without animation, and clears any reload
 * click action so that a tap during loading triggers no reload.
 */
package com.caldemex.baselibrary.view.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldemex.baselibrary.R;
import com.caldemex.baselibrary.view.stateview.anim.AnimationHelper;
import com.caldemex.baselibrary.view.stateview.anim.ScaleViewAnimProvider;

public class LoadingState extends State {

    public LoadingState(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void loadingState() {
        this.mViewGroup.setVisibility(View.VISIBLE);
        // Inflating with a null root ignores the layout's own root parameters, so AnimationHelper
        // supplies full-size, centred parameters instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.zhl_view_loading, null);
        // False skips the scale animation, so the loading layout appears at once.
        AnimationHelper.switchViewByAnim(false, new ScaleViewAnimProvider(), mViewGroup, view);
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

    }

    @Override
    public void initReloadListener() {
        if (mViewGroup!=null){
            mViewGroup.setOnClickListener(null);
        }
    }
}
