/*
 * Carries one string in couponId, set through the constructor and readable or replaceable through
 * the accessors.
 */
package com.caldemex.baselibrary.request;

public class HgdCouponTmpCodeParam {

    private String couponId;

    /**
     * Stores the single argument as couponId, so the value passed here is what getCouponId
     * returns; there is no no-argument constructor.
     */
    public HgdCouponTmpCodeParam(String userOrderNo) {
        couponId = userOrderNo;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

}
