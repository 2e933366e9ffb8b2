/*
 * Wraps the shop review status reply: the envelope plus apiResult, whose int status gives the
 * review state. apiResult is null when absent, and status is 0 when the reply omits it.
 */
package com.caldemex.baselibrary.entity.shop;

/**
 * 描述：店铺入驻审核状态.
 */
public class ResponseCheckBean {
    private String retCode;
    private String retMsg;
    private String retState;
    private ApiResultBean apiResult;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetState() {
        return retState;
    }

    public ApiResultBean getApiResult() {
        return apiResult;
    }

    public static class ApiResultBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
