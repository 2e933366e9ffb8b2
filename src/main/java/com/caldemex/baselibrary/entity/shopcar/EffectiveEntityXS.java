/*
 * Flat record of one entry in a list, as used by the effective and invalid lists of ApiCartList.
 * It carries product and goods ids, a cartInfoId, shop data, a name, a description, an image, a
 * specification string, two double prices, counts, a vipLvl and several int flags. Every field is
 * set and read through its own accessor, with no derived values and no validation. Ints default to
 * 0 and references default to null. Nothing enforces that productNum stays within stock or
 * limitNum.
 */
package com.caldemex.baselibrary.entity.shopcar;

public class EffectiveEntityXS {
    /**
     * A double kept separately from originalPrice. Neither field is computed from the other or
     * from productNum.
     */
    private double amount;
    /**
     * Stored as given. A value of 0 is the default when unset, and no code here treats it
     * specially.
     */
    private int limitNum;
    private int sinceFlag;
    private double originalPrice;
    /**
     * productId and goodsId are independent ints, and setting one does not update the other.
     */
    private int productId;
    private int goodsId;
    private String shopName;
    private String specification;
    /**
     * Not bounded against stock or limitNum. For example, productNum 5 with stock 2 is stored
     * unchanged.
     */
    private int productNum;
    private int goodsType;
    private int vipLvl;
    private int cartInfoId;
    /**
     * cartGoodStatus and the flag fields that follow are raw ints. The code assigns no meaning to
     * their values.
     */
    private int cartGoodStatus;
    private int expressFlag;
    private String goodsImage;
    private int shopId;
    private int stock;
    private String goodsName;
    private String goodsDescription;
    private int selfFlag;
    private int vipFlag;

    /**
     * Null until set. getBrandCodeList returns the stored array itself, so edits to it change this
     * object.
     */
    private String[] brandCodeList;

    public String[] getBrandCodeList() {
        return brandCodeList;
    }

    public void setBrandCodeList(String[] brandCodeList) {
        this.brandCodeList = brandCodeList;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setSinceFlag(int sinceFlag) {
        this.sinceFlag = sinceFlag;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }

    public void setCartInfoId(int cartInfoId) {
        this.cartInfoId = cartInfoId;
    }

    public void setCartGoodStatus(int cartGoodStatus) {
        this.cartGoodStatus = cartGoodStatus;
    }

    public void setExpressFlag(int expressFlag) {
        this.expressFlag = expressFlag;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public void setSelfFlag(int selfFlag) {
        this.selfFlag = selfFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public int getSinceFlag() {
        return sinceFlag;
    }

    public double getAmount() {
        return amount;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getProductId() {
        return productId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSpecification() {
        return specification;
    }

    public int getProductNum() {
        return productNum;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getVipLvl() {
        return vipLvl;
    }

    public int getCartInfoId() {
        return cartInfoId;
    }

    public int getCartGoodStatus() {
        return cartGoodStatus;
    }

    public int getExpressFlag() {
        return expressFlag;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public int getShopId() {
        return shopId;
    }

    public int getStock() {
        return stock;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public int getSelfFlag() {
        return selfFlag;
    }

    public int getVipFlag() {
        return vipFlag;
    }
}
