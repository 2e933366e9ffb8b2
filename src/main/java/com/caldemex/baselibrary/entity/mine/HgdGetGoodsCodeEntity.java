/*
 * Holds a read-only reply whose apiResult carries two strings, a temporary code URL and a coupon
 * code, beside the three status strings.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：临时提货码/券码返回.
 */
public class HgdGetGoodsCodeEntity {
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

    /**
     * Both fields are plain strings with no setters; check each one for null before use.
     */
    public static class ApiResultBean {
        private String tmpCodeUrl;
        private String couponCode;

        public String getTmpCodeUrl() {
            return tmpCodeUrl;
        }

        public String getCouponCode() {
            return couponCode;
        }
    }
}
