/*
 * Carries a single order number string, set at construction and available through a getter and
 * setter.
 */
package com.caldemex.baselibrary.request;

public class HgdSelfTmpCodeParam {

    private String userOrderNo;

    /**
     * The only constructor, so callers must supply the order number when creating the object,
     * though null is accepted.
     */
    public HgdSelfTmpCodeParam(String userOrderNo) {
        this.userOrderNo = userOrderNo;
    }


    public String getUserOrderNo() {
        return userOrderNo;
    }

    public void setUserOrderNo(String userOrderNo) {
        this.userOrderNo = userOrderNo;
    }
}
