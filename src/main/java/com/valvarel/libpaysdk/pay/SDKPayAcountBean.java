/*
 * Carries the cashier's init answer as plain fields: the three return fields plus a list with one
 * entry per pay channel. Each entry gives the channel code, its account, display name and logo
 * url. A caller picks the entry it needs by channel code and then reads that entry's account.
 */
package com.valvarel.libpaysdk.pay;

import java.util.List;

/**
 * The cashier's /v1/init answer: one entry per pay channel (channelCode WECHATPAY, ALIPAY,
 * UNIONPAY) with the channel's account (for WeChat its app id), name and logo url. retCode is
 * "0000" on success.
 */
public class SDKPayAcountBean {

    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * A list here, unlike the single result object of the status answer; it stays null until set,
     * so check it before iterating.
     */
    private List<ApiResultBean> apiResult;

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

    public String getRetState() {
        return retState;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public List<ApiResultBean> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<ApiResultBean> apiResult) {
        this.apiResult = apiResult;
    }

    public static class ApiResultBean {

        /**
         * Matched by its code text, such as WECHATPAY, to find a channel's entry in the list.
         */
        private String channelCode;
        /**
         * For the WeChat channel this holds the app id that Constants.APP_CURRENT_ID is filled
         * from.
         */
        private String account;
        private String name;
        private String logo;

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
