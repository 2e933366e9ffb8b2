/*
 * Factory callback that builds a non-null default header for a given refresh layout.
 */
package com.fenvirel.uilibrary.smartrefreshlayout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    /**
     * 全局设置默认Header
     */
    @NonNull
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
