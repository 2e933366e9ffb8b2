/*
 * Holds one display entry of goods name, card color and a coupon-usable flag. The only constructor
 * takes all three values, so there is no way to create one without arguments.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * 我的优惠券码bean
 */
public class MyCouponCodeBean {
    private String goodsName;//商品名
    private String cardColor;//十六进制颜色 不带#
    private boolean canUseCoupon;//是否可使用优惠券

    public MyCouponCodeBean(String goodsName, String cardColor, boolean canUseCoupon) {
        this.goodsName = goodsName;
        this.cardColor = cardColor;
        this.canUseCoupon = canUseCoupon;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCardColor() {
        return cardColor;
    }

    public void setCardColor(String cardColor) {
        this.cardColor = cardColor;
    }

    public boolean isCanUseCoupon() {
        return canUseCoupon;
    }

    /**
     * Setters let each value change after construction, and none of them checks its input.
     */
    public void setCanUseCoupon(boolean canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }
}
