/*
 * Holds a read-only tracking reply nested three levels deep. apiResult has a goods image and a
 * jsonObject. The jsonObject holds the carrier name, tracking number, state code and a list of
 * DataBean entries, each with a context text and a time text. Reading a timeline entry needs null
 * checks at apiResult, jsonObject and data.
 */
package com.caldemex.baselibrary.entity.mine;

import java.util.List;

/**
 * 描述：物流信息.
 */
public class HgdLogisticsInfoEntity {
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
        private String goodsImgUrl;
        private JsonObjectBean jsonObject;

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public JsonObjectBean getJsonObject() {
            return jsonObject;
        }

        /**
         * nu is the tracking number; status 0-9 is the express state; data is the timeline,
         * newest first.
         */
        public static class JsonObjectBean {
            private String company;
            private String nu;
            /**
             * Primitive int, so a missing status reads as 0 and cannot be told apart from state 0.
             */
            private int status;
            /**
             * Index 0 holds the latest entry, so a screen that shows oldest first must reverse the
             * list.
             */
            private List<DataBean> data;

            public String getCompany() {
                return company;
            }

            public String getNu() {
                return nu;
            }

            public int getStatus() {
                return status;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String context;
                /**
                 * Kept as raw text; nothing here parses it or sorts by it.
                 */
                private String time;

                public String getContext() {
                    return context;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
