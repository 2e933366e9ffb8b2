/*
 * Wraps a shop membership reply: the envelope plus apiResult, whose vipName is the only value it
 * carries. apiResult is null when the reply has none, so check it before calling getVipName.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：用户在店铺的会员身份.
 */
public class ShopVipBean {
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
        private String vipName;

        public String getVipName() {
            return vipName;
        }
    }
}
