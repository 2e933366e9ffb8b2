/*
 * Factory callback that builds a non-null default footer for a given refresh layout.
 */
package com.fenvirel.uilibrary.smartrefreshlayout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    /**
     * 全局设置默认Footer
     */
    @NonNull
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
