/*
 * Holds a reply made of three envelope strings and a list of ApiResultEntity records, each with
 * id, name, pid, status, lon, lat, two time strings, cityCode and openArea. Every field has a
 * public setter and getter with no checks, so values are stored and returned unchanged. Unlike the
 * goods-detail classes, neither class here implements Serializable.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

public class ShopAreaOpenBean {


    /**
     * Stays null, not an empty list, until setApiResult is called; the getter returns the very
     * list that was passed in, so later changes on either side are shared.
     */
    private List<ApiResultEntity> apiResult;
    private String retCode;
    private String retMsg;
    private String retState;

    public void setApiResult(List<ApiResultEntity> apiResult) {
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

    public List<ApiResultEntity> getApiResult() {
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
     * This is a non-static inner class, so each instance is tied to an enclosing ShopAreaOpenBean.
     * Outside code creates one with outer.new ApiResultEntity(), and reflective construction must
     * pass the outer instance to the constructor.
     */
    public class ApiResultEntity {

        private int id;
        private String name;
        private int pid;
        private int status;
        private double lon;
        private double lat;
        private String createTime;
        private String updateTime;
        /**
         * cityCode and openArea read 0 when never set, while createTime and updateTime are strings
         * stored without parsing.
         */
        private int cityCode;
        private int openArea;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public void setOpenArea(int openArea) {
            this.openArea = openArea;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getCityCode() {
            return cityCode;
        }

        public int getOpenArea() {
            return openArea;
        }

    }

}
