/*
 * Wraps a list of entries alongside the usual envelope strings; each entry is a bean holding one
 * code string and nothing else.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/user/brandcodes: the brand codes the user may buy.
 */
public class ApiUserBrandcodes {

    /**
     * Null until set, so a caller checks it for null before iterating the codes.
     */
    private List<ApiResultEntity> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public List<ApiResultEntity> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<ApiResultEntity> apiResult) {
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

    public static class ApiResultEntity {

        /**
         * Null until set; the class makes no format or length check on it.
         */
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
