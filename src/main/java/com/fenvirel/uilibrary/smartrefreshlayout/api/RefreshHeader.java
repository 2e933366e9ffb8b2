package com.fenvirel.uilibrary.smartrefreshlayout.api;

/**
 * percent is offset divided by headerHeight, so pulling 45 pixels on a 90-pixel header reports
 * 0.5. onRefreshReleased comes after release with at least headerHeight shown.
 */
public interface RefreshHeader extends RefreshInternal {
    /**
     * 手指下拉
     * @param percent 下拉百分比 值 = (offset / headerHeight)
     * @param offset  下拉的像素偏移量 0 - headerHeight
     * @param headerHeight Header标准高度（显示下拉高度 = headerHeight ）
     * @param extendHeight 用于ScrollBoundaryDecider扩展的 Header 高度({@link ScrollBoundaryDecider#canRefresh(View)})({@link OverScrollBounceDecider#canRefresh(View)})
     */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 手指松开
     * @param percent 下拉百分比 值 = (offset / headerHeight)
     * @param offset  下拉的像素偏移量 0 - headerHeight
     * @param headerHeight Header标准高度（显示下拉高度 = headerHeight ）
     * @param extendHeight 用于ScrollBoundaryDecider扩展的 Header 高度({@link ScrollBoundaryDecider#canRefresh(View)})({@link OverScrollBounceDecider#canRefresh(View)})
     */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 松开刷新事件
     * @param layout RefreshLayout
     * @param headerHeight Header标准高度（显示下拉高度 >= headerHeight）
     * @param extendHeight 用于ScrollBoundaryDecider扩展的 Header 高度({@link ScrollBoundaryDecider#canRefresh(View)})({@link OverScrollBounceDecider#canRefresh(View)})
     */
    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);
}
