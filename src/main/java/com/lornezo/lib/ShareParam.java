/*
 * Mutable holder for one link share: the caller fills title, description, link, thumbnail bytes
 * and platform, then passes it to BaiQuShare.requestShare, which copies each field into the
 * outgoing request. reset returns it to a blank state so one instance can be reused.
 */
package com.lornezo.lib;

import android.graphics.Bitmap;

import java.util.Arrays;

public class ShareParam {
    private String description;
    private String linkUrl;
    private String title;
    private byte[] imgData;
    private int platform;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte[] getImgData() {
        return imgData;
    }

    /**
     * A null bitmap leaves any earlier image data in place instead of clearing it.
     */
    public void setImgData(Bitmap bitmap) {
        if (bitmap != null) {
            this.imgData = Util.bmpToByteArray(bitmap);
        }
    }

    public void setImgData(byte[] imgData) {
        this.imgData = imgData;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void reset() {
        this.description = "";
        this.linkUrl = "";
        this.title = "";
        this.imgData = null;
        // Platform 0 equals BaiQuShare.FRIEND, so a reset parameter targets a chat share.
        this.platform = 0;
    }

    @Override
    public String toString() {
        // Prints every thumbnail byte, so the output grows with the image size.
        return "ShareParam{" +
                "description='" + description + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", title='" + title + '\'' +
                ", imgData=" + Arrays.toString(imgData) +
                ", platform=" + platform +
                '}';
    }
}
