/*
 * Holds a read-only reply whose apiResult wraps a single message string, beside the three status
 * strings.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：能否评价的检查结果. On refusal apiResult.message says why.
 */
public class HgdIsConfirmOrderEntity {
    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * Null unless filled, so guard it before calling getMessage.
     */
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
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
