package com.fenvirel.uilibrary.smartrefreshlayout.constant;

/**
 * The states of a {@link com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout}.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullToUpLoad,
    ReleaseToLoad,
    Loading
}
