package com.fenvirel.uilibrary.smartrefreshlayout.api;

import android.support.annotation.NonNull;

/**
 * What a header or footer gets from its layout in onInitialized.
 */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
