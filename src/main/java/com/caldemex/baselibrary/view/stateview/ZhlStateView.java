/*
 * RelativeLayout that covers content with a loading, no-network, timeout or empty screen, or hides
 * itself on success. Five State objects share this view as their container. Each public setter
 * points mState at one of them and runs its matching method, then, except for success, hands over
 * the stored reload callback and reinstalls the click listener. The view starts in loading, and
 * while attached it watches connectivity broadcasts to move a pending load to the no-network
 * screen.
 */
package com.caldemex.baselibrary.view.stateview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ZhlStateView extends RelativeLayout {

    private State mState;
    private State mLoadingState;
    private State mNoNetworkState;
    private State mTimeoutState;
    private State mEmptyState;
    private State mSuccessState;
    private OnReloadStateListener mCallBack;

    public ZhlStateView(Context context) {
        this(context, null, 0);
    }

    public ZhlStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhlStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        mLoadingState = new LoadingState(getContext(), this);
        mNoNetworkState = new NoNetworkState(getContext(), this);
        mTimeoutState = new TimeOutState(getContext(), this);
        mEmptyState = new EmptyState(getContext(), this);
        mSuccessState = new SuccessState(getContext(), this);

        // A newly built view shows the loading screen before any caller sets a state.
        setLoadingState();
    }

    private void regestBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(networkChangeReceive, intentFilter);
    }

    /**
     * 监听网络连接状态
     */
    private final BroadcastReceiver networkChangeReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // No active network, or one that is not available, counts as offline.
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                // 没网络设置切换到没网络状态
                if (mState instanceof LoadingState) {
                    // Only a pending load is switched; success, empty or timeout screens stay as
                    // they are when the network drops.
                    ZhlStateView.this.setNoNetworkState();
                }
            }
        }
    };

    public void setLoadingState() {
        mState = mLoadingState;
        loadingState();
    }

    public void setNoNetworkState() {
        mState = mNoNetworkState;
        noNetworkState();
    }

    public void setTimeoutState() {
        mState = mTimeoutState;
        timeoutState();
    }

    public void setEmptyState(View emptyView) {
        mState = mEmptyState;
        emptyState(emptyView);
    }

    public void setSuccessState() {
        mState = mSuccessState;
        successState();
    }

    /**
     * The callback is only stored here; the current screen gets it at the next setter call other
     * than setSuccessState, so set it before switching state.
     */
    public void setOnReloadListener(OnReloadStateListener callBack) {
        this.mCallBack = callBack;
    }

    private void loadingState() {
        mState.loadingState();
        deliverCallBack();
    }

    private void noNetworkState() {
        mState.noNetworkState();
        deliverCallBack();
    }

    private void timeoutState() {
        mState.timeOutState();
        deliverCallBack();
    }

    private void emptyState(View emptyView) {
        mState.emptyState(emptyView);
        deliverCallBack();
    }

    private void successState() {
        mState.successState();
    }

    private void deliverCallBack() {
        // Copying before initReloadListener lets the no-network and timeout states install a
        // listener that calls this callback.
        mState.mCallBack = this.mCallBack;
        mState.initReloadListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow ties the receiver to the
        // period the view is attached.
        regestBroadcast();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(networkChangeReceive);
    }
}
