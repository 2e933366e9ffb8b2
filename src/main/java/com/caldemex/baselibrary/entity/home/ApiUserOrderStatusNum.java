/*
 * Carries a list of status and count pairs plus the envelope strings, and each pair is a plain
 * bean with two ints and no checks. Nothing ties a list position to a status, so a reader matches
 * on the status field rather than on the index.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/user/order/status/num: how many orders are in each status (0 to 3).
 */
public class ApiUserOrderStatusNum {

    private List<OrderStatusNumDomain> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public List<OrderStatusNumDomain> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<OrderStatusNumDomain> apiResult) {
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

    public static class OrderStatusNumDomain {

        /**
         * Plain int with no range check; an unset value reads as 0, which cannot be told from a
         * status value of 0.
         */
        private int status;
        /**
         * Reads as 0 when unset, the same as a real count of zero.
         */
        private int num;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
