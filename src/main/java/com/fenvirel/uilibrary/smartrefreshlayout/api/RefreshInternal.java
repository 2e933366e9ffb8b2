package com.fenvirel.uilibrary.smartrefreshlayout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenvirel.uilibrary.smartrefreshlayout.constant.SpinnerStyle;
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnStateChangedListener;

/**
 * Shared base of headers and footers. It extends OnStateChangedListener, so every implementation
 * also receives state changes. getView and getSpinnerStyle must not return null, and the spinner
 * style changes how trigger rates act. onFinish returns the time its finishing animation needs.
 */
public interface RefreshInternal extends OnStateChangedListener {
    /**
     * 获取 真实的视图
     * @return 返回真实的视图
     */
    @NonNull View getView();

    /**
     * 获取变换方式
     *  变换方式会影响 HeaderTriggerRate/FooterTriggerRate的效果
     * @return 变换方式
     */
    @NonNull SpinnerStyle getSpinnerStyle();

    /**
     * 主题色回调
     * @param colors 主题色数组
     */
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * 初始化回调
     * @param kernel RefreshKernel
     * @param height   Header高度 或者 Footer高度
     * @param maxDragHeight   最大可拉伸高度
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 水平拖动百分比的事件
     *
     * @param percentX  HorizontalDragPercent
     * @param offsetX  HorizontalDrag 原始值
     * @param offsetMax HorizontalDrag 最大值
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * 刷新动画开始
     * 在手指松开的时候被回调、开始动画
     * @param layout RefreshLayout
     * @param height   Header高度 或者 Footer高度
     * @param maxDragHeight   最大可拉伸高度（带回弹效果的）
     */
    @SuppressWarnings({"SameParameterValue"})
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 刷新结束
     * @param layout RefreshLayout
     * @param success 数据是否成功刷新或加载
     * @return 完成动画所需要时间
     */
    int  onFinish(@NonNull RefreshLayout layout, boolean success);

    /**
     * 是否支持水平拖动
     * @return 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

}
