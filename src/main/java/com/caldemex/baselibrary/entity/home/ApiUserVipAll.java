/*
 * Holds one response carrying a list of records in apiResult, together with retState, retCode and
 * retMsg strings. Each record pairs numbers (ord, code, level) with text (current, vipName,
 * vipDesc, desc). All values enter through setters and leave through getters unchanged. The list
 * keeps the order it was stored in, and nothing here sorts by ord or level.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

public class ApiUserVipAll {

    /**
     * Unset, the list is null rather than empty. The getter hands back the same list object, so
     * edits made through it affect this response.
     */
    private List<ApiResultEntity> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public void setApiResult(List<ApiResultEntity> apiResult) {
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

    public List<ApiResultEntity> getApiResult() {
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
     * Static nested class, so records can be created with new ApiUserVipAll.ApiResultEntity()
     * without an outer instance, unlike the inner classes in the other response types of this
     * package.
     */
    public static class ApiResultEntity {
        private int ord;
        private String current;
        private int code;
        private String vipName;
        private int level;
        private String vipDesc;
        private String desc;

        public void setOrd(int ord) {
            this.ord = ord;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setVipDesc(String vipDesc) {
            this.vipDesc = vipDesc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getOrd() {
            return ord;
        }

        public String getCurrent() {
            return current;
        }

        public int getCode() {
            return code;
        }

        public String getVipName() {
            return vipName;
        }

        public int getLevel() {
            return level;
        }

        public String getVipDesc() {
            return vipDesc;
        }

        public String getDesc() {
            return desc;
        }

    }
}
