/*
 * Pairs one media URL with a media type that the constructor sets to 1.
 */
package com.caldemex.baselibrary.entity.mine;

public class CommentSubmitBean {

    public int mediaType = 1; //固定为 1
    public String mediaUrl;

    public CommentSubmitBean(String mediaUrl) {
        this.mediaType = 1;
        this.mediaUrl = mediaUrl;
    }
}
