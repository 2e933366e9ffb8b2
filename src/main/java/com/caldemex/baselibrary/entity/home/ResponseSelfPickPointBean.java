/*
 * Holds a decoded reply whose apiResult wraps a list of SelfAddressBean points, plus the three
 * status strings. Each point carries an id, name, address, business hours, phone text and a
 * selected flag. Only the innermost SelfAddressBean implements Serializable, so single points can
 * be serialized but the whole reply cannot.
 */
package com.caldemex.baselibrary.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/bank/address/self: the pick-up points under apiResult.address.
 * selected is local state of the list screen; a point is handed back in an Intent, so it is Serializable.
 */
public class ResponseSelfPickPointBean {

    private ApiResultBean apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public ApiResultBean getApiResult() {
        return apiResult;
    }

    public void setApiResult(ApiResultBean apiResult) {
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
         * Points keep the order they were set in. Nothing here limits selection to one point, so a
         * screen that wants a single choice must clear the other flags itself.
         */
        private List<SelfAddressBean> address;

        public List<SelfAddressBean> getAddress() {
            return address;
        }

        public void setAddress(List<SelfAddressBean> address) {
            this.address = address;
        }

        /**
         * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding or
         * removing a field changes that value and stops objects written before the change from
         * being read back.
         */
        public static class SelfAddressBean implements Serializable {

            /**
             * Primitive int, so an absent id reads as 0.
             */
            private int id;
            private String name;
            private String address;
            private String businessHours;
            private String mobile;
            /**
             * Starts as false on every new object, so a freshly decoded list has no point selected
             * unless the reply sets one.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBusinessHours() {
                return businessHours;
            }

            public void setBusinessHours(String businessHours) {
                this.businessHours = businessHours;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
