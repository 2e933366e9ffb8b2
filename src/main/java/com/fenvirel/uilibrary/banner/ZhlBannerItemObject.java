/*
 * Serializable data for one banner slide: image URL, content URL, tip text.
 */
package com.fenvirel.uilibrary.banner;

import java.io.Serializable;

public class ZhlBannerItemObject implements Serializable {
    public String mImageUrl;
    public String mContentUrl;
    public String mTip;  //        幻灯片上显示的提示文字
}
