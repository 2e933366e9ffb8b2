/*
 * Holds a decoded reply with one more level of nesting than the hot-word reply: the list of
 * strings sits in ApiResultBean.data, not directly in apiResult.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/goods/title: goods titles matching the typed text, under apiResult.data.
 */
public class ResponseSearchResultBean {

    /**
     * Two null checks are needed to reach the list: first this field, then the data field inside
     * it.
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
         * May be null or empty. The getter hands back this list itself, not a copy.
         */
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
