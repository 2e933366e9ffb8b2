package com.fenvirel.uilibrary.smartrefreshlayout.listener;

import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout;

public interface OnLoadmoreListener {
    /**
     * The user pulled the end of the content up past the footer and let go.
     */
    void onLoadmore(RefreshLayout refreshlayout);
}
