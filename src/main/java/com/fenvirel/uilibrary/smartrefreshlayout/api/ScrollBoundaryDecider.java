package com.fenvirel.uilibrary.smartrefreshlayout.api;

import android.view.View;

/**
 * Decides, for a given content view, whether pulling down may refresh or pulling up may load more.
 */
public interface ScrollBoundaryDecider {
    /**
     * 判断是否可以下拉
     * @param content  可以换成 ListView GridView WebView ScrollView RecyclerView ViewPager任意滚动View
     * @return true | false
     */
    boolean canRefresh(View content);
    /**
     * 判断是否可以上拉
     * @param content  可以换成 ListView GridView WebView ScrollView RecyclerView ViewPager任意滚动View
     * @return true | false
     */
    boolean canLoadmore(View content);
}
