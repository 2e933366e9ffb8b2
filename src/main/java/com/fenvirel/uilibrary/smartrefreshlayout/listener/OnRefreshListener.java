package com.fenvirel.uilibrary.smartrefreshlayout.listener;

import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;

public interface OnRefreshListener {
    /**
     * The user pulled the content down past the header and let go.
     */
    void onRefresh(RefreshLayout refreshlayout);
}
