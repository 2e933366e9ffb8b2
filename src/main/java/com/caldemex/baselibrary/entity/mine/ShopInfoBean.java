/*
 * Models one page of a shop's goods list: pageIndex identifies the page and data holds its items.
 * Most item fields have only getters. status and flag also have setters, so a screen can change a
 * row's shelf state and mark it locally.
 */
package com.caldemex.baselibrary.entity.mine;

import java.util.List;

/**
 * 描述：店铺商品列表 (one page).
 */
public class ShopInfoBean {
    private int pageIndex;
    private List<ShopInfoItem> data;

    public int getPageIndex() {
        return pageIndex;
    }

    public List<ShopInfoItem> getData() {
        return data;
    }

    /**
     * status 0 off shelf, 1 on shelf; goodsType 1 is a coupon. flag is set on the phone.
     */
    public static class ShopInfoItem {
        private int id;
        private String name;
        private String content;
        private String imgUrl;
        private int totalStock;
        private int sold;
        private int goodsType;
        private int status;
        /**
         * Has no counterpart in the reply fields read here. It stays 0 until setFlag is called.
         */
        private int flag;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getTotalStock() {
            return totalStock;
        }

        public int getSold() {
            return sold;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public int getStatus() {
            return status;
        }

        /**
         * This edits only the in-memory item. Nothing in this class sends the change anywhere.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
