/*
 * Plain request holders: the outer body carries a pick-up point id and a list of product id and
 * quantity pairs, and the nested bean holds one such pair; every field is mutable through setters
 * and nothing validates the values.
 */
package com.caldemex.baselibrary.request.home;

import java.util.List;

/**
 * Body of api/goods/since/days: the pick-up point and the products with their numbers.
 */
public class RequestGetPickDaysBody {

    private int bankId;
    /**
     * No default is assigned, so this stays null until setProductIdNumRequestList is called.
     */
    private List<ProductIdNumInfoBean> productIdNumRequestList;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public List<ProductIdNumInfoBean> getProductIdNumRequestList() {
        return productIdNumRequestList;
    }

    public void setProductIdNumRequestList(List<ProductIdNumInfoBean> productIdNumRequestList) {
        this.productIdNumRequestList = productIdNumRequestList;
    }

    /**
     * Static, so entries can be built without an outer body; the constructor fills both fields at
     * once.
     */
    public static class ProductIdNumInfoBean {

        private int productId;
        private int number;

        public ProductIdNumInfoBean(int productId, int number) {
            this.productId = productId;
            this.number = number;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
