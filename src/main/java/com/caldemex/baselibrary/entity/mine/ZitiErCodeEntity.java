/*
 * Wraps the pickup QR code reply. apiResult, when present, holds qrCodeUrl and is null otherwise.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：自提二维码返回. qrCodeUrl ends with /<code>.html.
 */
public class ZitiErCodeEntity {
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
        /**
         * The code is the text after the last '/' with the .html suffix removed; for example,
         * x/ab12.html gives ab12.
         */
        private String qrCodeUrl;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }
}
