/*
 * Holds a decoded reply whose apiResult is a nested ApiResultBean with a single sinceDays text,
 * plus the retState, retCode and retMsg status strings.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Reply of api/goods/since/days: the pick-up days text.
 */
public class ResponsePickDaysBean {

    /**
     * Null until set, so check this object for null before calling getSinceDays on it.
     */
    private ApiResultBean apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public ApiResultBean getApiResult() {
        return apiResult;
    }

    public void setApiResult(ApiResultBean apiResult) {
        this.apiResult = apiResult;
    }

    public String getRetState() {
        return retState;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public static class ApiResultBean {

        /**
         * This is a String, not a number, so any arithmetic on it needs parsing first.
         */
        private String sinceDays;

        public String getSinceDays() {
            return sinceDays;
        }

        public void setSinceDays(String sinceDays) {
            this.sinceDays = sinceDays;
        }
    }
}
