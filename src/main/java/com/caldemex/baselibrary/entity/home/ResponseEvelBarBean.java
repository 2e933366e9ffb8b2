/*
 * Envelope around a list of tab entries, each holding an int selector, a label and a count. The
 * tabs come in whatever order the list has, since nothing here sorts the list or keys it by
 * flagBit.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/goods/eval/stat/{id}: the review tabs (all, new, good, middle, bad) with counts.
 */
public class ResponseEvelBarBean {

    private List<ApiResultBean> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public List<ApiResultBean> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<ApiResultBean> apiResult) {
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
         * Int selector with no mapping in this class; its meaning is set by whatever code reads
         * it, and it reads as 0 when unset.
         */
        private int flagBit;
        private String name;
        /**
         * Count for this tab, an int that holds values up to 2147483647 and reads 0 when unset.
         */
        private int num;

        public int getFlagBit() {
            return flagBit;
        }

        public void setFlagBit(int flagBit) {
            this.flagBit = flagBit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
