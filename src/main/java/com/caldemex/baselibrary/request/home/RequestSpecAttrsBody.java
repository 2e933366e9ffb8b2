/*
 * Request holder naming a goods id and a product id, both set by the constructor; neither is
 * checked.
 */
package com.caldemex.baselibrary.request.home;

/**
 * Body of api/goods/detail/product.
 */
public class RequestSpecAttrsBody {

    private int goodsId;
    private int productId;

    /**
     * Both arguments are int, so passing them in the wrong order compiles without error.
     */
    public RequestSpecAttrsBody(int goodsId, int productId) {
        this.goodsId = goodsId;
        this.productId = productId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
