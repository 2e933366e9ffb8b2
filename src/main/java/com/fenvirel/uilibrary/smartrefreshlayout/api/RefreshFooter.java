package com.fenvirel.uilibrary.smartrefreshlayout.api;

/**
 * percent is offset divided by footerHeight, so an offset of 30 on a 60-pixel footer reports 0.5.
 * setLoadmoreFinished returns false when the footer started no finishing animation.
 */
public interface RefreshFooter extends RefreshInternal {
    /**
     * 完成刷新
     * @param success 数据是否成功刷新
     * @return 是否成功响应了这个方法（如果不成功，则Footer没有提交动画）
     */
    boolean setLoadmoreFinished(boolean success);

    /**
     * 手指开始上拉
     * @param percent 下拉百分比 值 = (offset / footerHeight)
     * @param offset  下拉的像素偏移量 0 - footerHeight
     * @param footerHeight Footer标准高度（显示上拉高度 = footerHeight + offset ）
     * @param extendHeight 用于ScrollBoundaryDecider扩展的 Footer 高度({@link ScrollBoundaryDecider#canLoadmore(View)})({@link OverScrollBounceDecider#canLoadmore(View)})
     */
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 上拉合松开
     * @param percent 下拉百分比 值 = (offset / footerHeight)
     * @param offset  下拉的像素偏移量 0 - footerHeight
     * @param footerHeight Footer标准高度（显示上拉高度 = footerHeight + offset ）
     * @param extendHeight 用于ScrollBoundaryDecider扩展的 Header 高度({@link ScrollBoundaryDecider#canLoadmore(View)})({@link OverScrollBounceDecider#canLoadmore(View)})
     */
    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 松开刷新事件
     * @param layout RefreshLayout
     * @param footerHeight Footer标准高度（显示下拉高度 >= footerHeight）
     * @param extendHeight 用于ScrollBoundaryDecider扩展的 Header 高度({@link ScrollBoundaryDecider#canLoadmore(View)})({@link OverScrollBounceDecider#canLoadmore(View)})
     */
    void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight);
}
