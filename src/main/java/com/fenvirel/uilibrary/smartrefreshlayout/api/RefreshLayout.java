package com.fenvirel.uilibrary.smartrefreshlayout.api;

import android.view.ViewGroup;

import com.fenvirel.uilibrary.smartrefreshlayout.constant.RefreshState;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnLoadmoreListener;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshListener;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener;

/**
 * A pull-down-to-refresh / pull-up-to-load-more layout.
 */
public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshState getState();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    /** Ends a refresh now. */
    RefreshLayout finishRefresh();

    /** Ends a refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends a load-more now. */
    RefreshLayout finishLoadmore();

    /** Ends a load-more after delayed milliseconds. */
    RefreshLayout finishLoadmore(int delayed);

    /** Ends a load-more and marks that there is nothing more to load. */
    RefreshLayout finishLoadmoreWithNoMoreData();

    /** Marks whether everything is loaded; a finished layout starts no more load-more. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    /** The same as setLoadmoreFinished(false). */
    RefreshLayout resetNoMoreData();

    boolean isLoadmoreFinished();
}
