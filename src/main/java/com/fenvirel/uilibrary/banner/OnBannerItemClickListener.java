/*
 * Callback receiving the tapped banner's data index and its content URL.
 */
package com.fenvirel.uilibrary.banner;

public interface OnBannerItemClickListener {
    void onBannerItemClick(int position, String contentUrl);
}
