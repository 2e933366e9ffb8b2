/*
 * Wraps a list of per-goods evaluation entries, each holding text content, goods and product ids,
 * a star value, a media flag and media detail. The outer class only holds the list. Callers build
 * each EvalGoodsContentRequestsBean with setters and pass the filled list to the constructor.
 */
package com.caldemex.baselibrary.request;

import java.util.List;

public class HgdEvaluatParam {

    /**
     * Holds the caller's list reference as given, so entries added or changed through that list
     * later are seen here too.
     */
    private List<EvalGoodsContentRequestsBean> evalGoodsContentRequests;

    public HgdEvaluatParam(List<EvalGoodsContentRequestsBean> evalGoodsContentRequests) {
        this.evalGoodsContentRequests = evalGoodsContentRequests;
    }

    public List<EvalGoodsContentRequestsBean> getEvalGoodsContentRequests() {
        return evalGoodsContentRequests;
    }

    public void setEvalGoodsContentRequests(List<EvalGoodsContentRequestsBean> evalGoodsContentRequests) {
        this.evalGoodsContentRequests = evalGoodsContentRequests;
    }

    /**
     * Static nested class, so entries can be created without an outer instance, with new
     * HgdEvaluatParam.EvalGoodsContentRequestsBean().
     */
    public static class EvalGoodsContentRequestsBean {

        private String content;
        /**
         * The int fields goodsId, star, isMedia and productId read 0 until their setters run;
         * content and mediaDetail read null.
         */
        private int goodsId;
        private int star;
        /**
         * Stored as a plain int with no range check; mediaDetail is kept separately, and nothing
         * here ties the two together.
         */
        private int isMedia;
        private String mediaDetail;
        private int productId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public int getIsMedia() {
            return isMedia;
        }

        public void setIsMedia(int isMedia) {
            this.isMedia = isMedia;
        }

        public String getMediaDetail() {
            return mediaDetail;
        }

        public void setMediaDetail(String mediaDetail) {
            this.mediaDetail = mediaDetail;
        }


        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }


    }
}
