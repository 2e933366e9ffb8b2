/*
 * Gathers the data needed to create an order: cart ids, order type, bank id, consignee name,
 * mobile and address, a list of product lines and a voucher amount. Each product line is a
 * ProductInfoBean pairing a quantity with a product id. An instance is built either from the full
 * eight-argument constructor or empty and filled through setters. Both classes implement
 * Serializable, so an instance and its nested beans can go through Java object serialization,
 * provided the list implementation it holds is serializable too.
 */
package com.caldemex.baselibrary.request.home;

import java.io.Serializable;
import java.util.List;

public class RequestCreateOrderBody implements Serializable {

    /**
     * One String rather than a list, so any number of cart ids must fit into this single value.
     */
    private String cartInfoIds;
    private int orderType;
    private int bankId;

    private String consigneeName;
    private String consigneeMobile;
    private String consigneeAddr;
    /**
     * Stored by reference from the constructor or setter; later changes to the caller's list
     * appear here and in toString.
     */
    private List<ProductInfoBean> productInfoRequests;
    /**
     * A double, so fractional amounts are kept; it defaults to 0.0 when the no-argument
     * constructor is used.
     */
    private double voucherNum;

    public double getVoucherNum() {
        return voucherNum;
    }

    public void setVoucherNum(double voucherNum) {
        this.voucherNum = voucherNum;
    }
    /**
     * Leaves the ints and voucherNum at 0, and the strings and product list null, until setters
     * are called.
     */
    public RequestCreateOrderBody() {
    }

    /**
     * Takes every field in one call, in the order cart ids, order type, bank id, consignee name,
     * mobile, address, product list, voucher amount.
     */
    public RequestCreateOrderBody(String cartInfoIds, int orderType, int bankId, String consigneeName, String consigneeMobile, String consigneeAddr, List<ProductInfoBean> productInfoRequests, double voucherNum) {
        this.cartInfoIds = cartInfoIds;
        this.orderType = orderType;
        this.bankId = bankId;
        this.consigneeName = consigneeName;
        this.consigneeMobile = consigneeMobile;
        this.consigneeAddr = consigneeAddr;
        this.productInfoRequests = productInfoRequests;
        this.voucherNum = voucherNum;
    }

    public String getCartInfoIds() {
        return cartInfoIds;
    }

    public void setCartInfoIds(String cartInfoIds) {
        this.cartInfoIds = cartInfoIds;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getBankId() {
        return bankId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public List<ProductInfoBean> getProductInfoRequests() {
        return this.productInfoRequests;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setProductInfoRequests(List<ProductInfoBean> productInfoRequests) {
        this.productInfoRequests = productInfoRequests;
    }

    /**
     * Static nested class, so product lines can be built without an outer instance, as new
     * RequestCreateOrderBody.ProductInfoBean(2, 7).
     */
    public static class ProductInfoBean implements Serializable {

        private int number;
        private int productId;

        public ProductInfoBean() {
        }

        /**
         * Takes number before productId; (2, 7) means number 2 and productId 7, and swapping the
         * arguments compiles without error.
         */
        public ProductInfoBean(int number, int productId) {
            this.number = number;
            this.productId = productId;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getNumber() {
            return this.number;
        }

        public int getProductId() {
            return this.productId;
        }

        @Override
        public String toString() {
            // Produces text like ProductInfoBean{number=2, productId=7}, which appears nested when
            // the outer toString prints the list.
            return "ProductInfoBean{" +
                    "number=" + number +
                    ", productId=" + productId +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only orderType and the product list and leaves out the consignee, bank, cart and
        // voucher fields; with an ArrayList holding one bean this gives
        // RequestCreateOrderBody{orderType=1, productInfoRequests=[ProductInfoBean{number=2,
        // productId=7}]}, and a null list prints as null.
        return "RequestCreateOrderBody{" +
                "orderType=" + orderType +
                ", productInfoRequests=" + productInfoRequests +
                '}';
    }
}
