/*
 * Pairs an order number with an int array of pick-up ids; both start null and are filled through
 * setters.
 */
package com.caldemex.baselibrary.request;

public class ZitiErcodeRequest {
    String userOrderNo;
    /**
     * The array is stored and returned by reference, so changes a caller makes to it after
     * setPickUpIds show up here.
     */
    int[] pickUpIds;
    public String getUserOrderNo() {
        return userOrderNo;
    }

    public void setUserOrderNo(String userOrderNo) {
        this.userOrderNo = userOrderNo;
    }

    public int[] getPickUpIds() {
        return pickUpIds;
    }

    public void setPickUpIds(int[] pickUpIds) {
        this.pickUpIds = pickUpIds;
    }
}
