/*
 * Holds a reply listing the goods lines to evaluate. The outer envelope is read-only. Each
 * ApiResultBean line mixes read-only fields from the reply with setter-backed fields that a screen
 * fills in.
 */
package com.caldemex.baselibrary.entity.mine;

import java.util.List;

/**
 * 描述：订单待评价商品列表.
 */
public class HgdCommentEntity {
    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * May be null. The getter returns this list itself, so edits to its lines change this object.
     */
    private List<ApiResultBean> apiResult;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetState() {
        return retState;
    }

    public List<ApiResultBean> getApiResult() {
        return apiResult;
    }

    /**
     * One goods line to evaluate. star is on a 0-10 scale; flag, content, star, isMedia and
     * mediaDetail are filled in on the phone.
     */
    public static class ApiResultBean {
        private int goodsId;
        /**
         * goodsId, productId and imgUrl have getters but no setters, so they keep whatever values
         * the reply filled in.
         */
        private int productId;
        private String imgUrl;
        private String content;
        /**
         * No setter bounds it, so star accepts any int; the caller must keep values outside 0-10
         * out.
         */
        private int star;
        private int flag;
        /**
         * isMedia and mediaDetail have setters but no getters, so they can be written here but
         * never read back through this class.
         */
        private int isMedia;
        private String mediaDetail;

        public int getGoodsId() {
            return goodsId;
        }

        public int getProductId() {
            return productId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setIsMedia(int isMedia) {
            this.isMedia = isMedia;
        }

        public void setMediaDetail(String mediaDetail) {
            this.mediaDetail = mediaDetail;
        }
    }
}
