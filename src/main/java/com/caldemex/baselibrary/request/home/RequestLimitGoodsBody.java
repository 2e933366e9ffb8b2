/*
 * Holds limitSign, pageSize and rollFlag as ints. The constructor sets all three at once, and the
 * setters change them one at a time; there are no getters.
 */
package com.caldemex.baselibrary.request.home;

public class RequestLimitGoodsBody {

    private int limitSign;
    private int pageSize;
    private int rollFlag;

    /**
     * The only constructor, so all three values must be given up front; there is no empty instance
     * to fill later.
     */
    public RequestLimitGoodsBody(int limitSign, int pageSize, int rollFlag) {
        this.limitSign = limitSign;
        this.pageSize = pageSize;
        this.rollFlag = rollFlag;
    }

    public void setLimitSign(int limitSign) {
        this.limitSign = limitSign;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRollFlag(int rollFlag) {
        this.rollFlag = rollFlag;
    }




}
