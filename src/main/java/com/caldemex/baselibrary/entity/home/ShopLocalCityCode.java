/*
 * Wraps a reply whose apiResult holds one ApiResultEntity with the single int s_id_ser, beside
 * three envelope strings, all set and read through plain accessors without checks.
 */
package com.caldemex.baselibrary.entity.home;

public class ShopLocalCityCode {


    private ApiResultEntity apiResult;
    private String retCode;
    private String retMsg;
    private String retState;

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
     * This is a non-static inner class, so an instance needs an enclosing ShopLocalCityCode to be
     * created, and s_id_ser reads 0 when never set.
     */
    public class ApiResultEntity {

        private int s_id_ser;

        public void setS_id_ser(int s_id_ser) {
            this.s_id_ser = s_id_ser;
        }

        public int getS_id_ser() {
            return s_id_ser;
        }
    }

}
