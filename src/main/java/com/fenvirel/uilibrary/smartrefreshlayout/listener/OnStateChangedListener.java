/*
 * Callback for observers of a refresh layout's state; an implementation receives the layout
 * together with the previous and the new RefreshState.
 */
package com.fenvirel.uilibrary.smartrefreshlayout.listener;

import android.support.annotation.NonNull;

import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;
import com.fenvirel.uilibrary.smartrefreshlayout.constant.RefreshState;

public interface OnStateChangedListener {
    /**
     * The layout moved from oldState to newState.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
