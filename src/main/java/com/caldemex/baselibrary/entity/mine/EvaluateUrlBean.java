/*
 * Holds two storage URL strings, an ossUrl and an internalUrl, for comments.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：获取评论存储url
 */
public class EvaluateUrlBean {

    /**
     * ossUrl : ""
     * internalUrl : ""
     */

    public String ossUrl;
    public String internalUrl;

}
