/*
 * Carries one response: three strings, retState, retCode and retMsg, plus an apiResult holding a
 * single record of address, contact and timing details. The outer object and its record are filled
 * only through setters and read back through getters, with no checks or derived values. Any field
 * left unset reads null, or 0 for id.
 */
package com.caldemex.baselibrary.entity.home;

public class ApiBankAddressSelfDetail {

    private ApiResultEntity apiResult;
    private String retState;
    private String retCode;
    private String retMsg;
    public void setApiResult(ApiResultEntity apiResult) {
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
    public ApiResultEntity getApiResult() {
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
     * Non-static inner class, so building one by hand needs an enclosing instance, as in outer.new
     * ApiResultEntity(); none of its methods reads an outer field.
     */
    public class ApiResultEntity {
        private String address;
        private String code;
        /**
         * majorDelay, minorDelay and distance are stored as text, so a caller wanting numbers must
         * parse them and handle null or non-numeric values.
         */
        private String majorDelay;
        private String distance;
        private String businessHours;
        private String mobile;
        private String name;
        /**
         * The only primitive here, so an absent value reads 0 rather than null.
         */
        private int id;
        private String minorDelay;
        public void setAddress(String address) {
            this.address = address;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public void setMajorDelay(String majorDelay) {
            this.majorDelay = majorDelay;
        }
        public void setDistance(String distance) {
            this.distance = distance;
        }
        public void setBusinessHours(String businessHours) {
            this.businessHours = businessHours;
        }
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setMinorDelay(String minorDelay) {
            this.minorDelay = minorDelay;
        }
        public String getAddress() {
            return address;
        }
        public String getCode() {
            return code;
        }
        public String getMajorDelay() {
            return majorDelay;
        }
        public String getDistance() {
            return distance;
        }
        public String getBusinessHours() {
            return businessHours;
        }
        public String getMobile() {
            return mobile;
        }
        public String getName() {
            return name;
        }
        public int getId() {
            return id;
        }
        public String getMinorDelay() {
            return minorDelay;
        }

    }
}
