/*
 * Bundles a productId, a productNum, a source string and a goodsId string. goodsId is a String
 * while productId is an int. The constructors and setters only assign fields and perform no
 * checks.
 */
package com.caldemex.baselibrary.entity.shopcar;

public class RequestApiCartAdd {
    private int productId;
    private int productNum;
    private String source;
    private String goodsId;

    public RequestApiCartAdd() {
    }

    /**
     * Fills all four fields. Passing null for source or goodsId stores null.
     */
    public RequestApiCartAdd(int productId, int productNum, String source, String goodsId) {
        this.productId = productId;
        this.productNum = productNum;
        this.source = source;
        this.goodsId = goodsId;
    }

    /**
     * Leaves goodsId null. Callers that need it must call setGoodsId afterwards or use the
     * four-argument constructor.
     */
    public RequestApiCartAdd(int productId, int productNum, String source) {
        this.productId = productId;
        this.productNum = productNum;
        this.source = source;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getSource() {
        return source;
    }
}
