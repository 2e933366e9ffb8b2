/*
 * Callback run when the user taps the no-network or timeout screen.
 */
package com.caldemex.baselibrary.view.stateview;

public interface OnReloadStateListener {

    void onReloadState();
}
