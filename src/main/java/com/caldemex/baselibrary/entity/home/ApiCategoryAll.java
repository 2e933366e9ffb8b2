/*
 * Holds a two-level category tree alongside the reply's state, code and message strings. The outer
 * list holds first-level entries, and each of those carries its own list of second-level entries
 * with a goods count. Every type is a plain bean with getters and setters and no checks, so an
 * unset object field stays null and an unset int stays 0.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/category/all: the first-level categories, each with its second-level childs.
 */
public class ApiCategoryAll {

    /**
     * Null until set and may be empty, so a caller checks both before iterating.
     */
    private List<ApiResultEntity> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public List<ApiResultEntity> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<ApiResultEntity> apiResult) {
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

    public static class ApiResultEntity {

        private int id;
        private String name;
        /**
         * The second level of the tree, null until set, so a first-level entry with no children
         * may hold null rather than an empty list.
         */
        private List<ChildsEntity> childs;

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

        public List<ChildsEntity> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsEntity> childs) {
            this.childs = childs;
        }

        public static class ChildsEntity {

            private int id;
            private String name;
            /**
             * Stays 0 when never set, so an unset count cannot be told apart from a real count of
             * 0.
             */
            private int goodsNum;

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

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }
        }
    }
}
