/*
 * Carries one order number string, set at construction and exposed through a getter and setter.
 */
package com.caldemex.baselibrary.request;

public class HgdOrderCouponParam {

    /**
     * Package-private with no modifier, so classes in this package can read or write it directly,
     * bypassing the setter.
     */
    String userOrderNo;

    public HgdOrderCouponParam(String userOrderNo) {
        // Goes through the setter rather than assigning the field, so any logic later added to
        // setUserOrderNo also applies at construction.
        setUserOrderNo(userOrderNo);
    }

    public String getUserOrderNo() {
        return userOrderNo;
    }

    public void setUserOrderNo(String userOrderNo) {
        this.userOrderNo = userOrderNo;
    }

}
