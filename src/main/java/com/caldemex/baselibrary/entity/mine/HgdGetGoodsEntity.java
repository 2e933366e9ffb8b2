/*
 * Holds a read-only reply whose apiResult describes one pickup point: its name, phone, address,
 * business hours and a day count.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：自提点信息.
 */
public class HgdGetGoodsEntity {
    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * Null unless filled, so check it before reading any of its fields.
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

    /**
     * takeGoodsDays is the number of working days before pickup.
     */
    public static class ApiResultBean {
        private String name;
        private String mobile;
        private String address;
        private String businessHours;
        /**
         * Primitive int, so an absent value reads as 0, the same as a pickup with zero days to
         * wait.
         */
        private int takeGoodsDays;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getBusinessHours() {
            return businessHours;
        }

        public int getTakeGoodsDays() {
            return takeGoodsDays;
        }
    }
}
