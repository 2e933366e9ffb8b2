/*
 * Holds a nested ApiResultEntity with retState, retCode and retMsg strings. getApiResult returns
 * null until setApiResult runs, so reading the count needs a null check first.
 */
package com.caldemex.baselibrary.entity.shopcar;

public class ApiCartNum {
    private ApiResultEntity apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public void setApiResult(ApiResultEntity apiResult) {
        this.apiResult = apiResult;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public ApiResultEntity getApiResult() {
        return apiResult;
    }

    public String getRetState() {
        return retState;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
    /**
     * An inner (non-static) class bound to an enclosing ApiCartNum. It holds a single int count,
     * cartInfoNum, which defaults to 0.
     */
    public class ApiResultEntity {
        private int cartInfoNum;

        public void setCartInfoNum(int cartInfoNum) {
            this.cartInfoNum = cartInfoNum;
        }

        public int getCartInfoNum() {
            return cartInfoNum;
        }
    }
}
