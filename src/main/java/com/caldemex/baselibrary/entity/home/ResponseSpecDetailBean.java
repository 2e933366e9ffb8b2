/*
 * Holds a decoded reply whose apiResult is a small ApiResultBean with stock, price and image URL,
 * next to the three status strings. It has no list and no link back to the goods item it
 * describes.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Reply of api/goods/detail/product: stock, price and image of one spec (product) of a goods item.
 */
public class ResponseSpecDetailBean {

    /**
     * Null until set. The stock and price inside it are primitives that read as 0 when absent, so
     * a 0 alone cannot tell a missing value from a real zero.
     */
    private ApiResultBean apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public ApiResultBean getApiResult() {
        return apiResult;
    }

    public void setApiResult(ApiResultBean apiResult) {
        this.apiResult = apiResult;
    }

    public String getRetState() {
        return retState;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public static class ApiResultBean {

        private int stock;
        /**
         * A double, so amounts such as 19.9 are held only approximately; round the value when
         * formatting it for display.
         */
        private double price;
        private String imgUrl;

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
