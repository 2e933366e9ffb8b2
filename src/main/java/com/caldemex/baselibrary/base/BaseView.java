/*
 * Callbacks every screen view offers for errors and loading state.
 */
package com.caldemex.baselibrary.base;

public interface BaseView {

    void showError(String msg);

    void showLoading();

    void dismissLoading();

}
