/*
 * Describes one shop's profile: name, address, business hours, mobile, image URL, a shop id and a
 * user id, two integer flags, and a list of tags. Each tag holds a name and a tag id. No
 * constructor is declared, so the bean is filled through setters. getShopTagList returns the
 * stored list itself, so changes made through it show in this bean.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：获取shopMsg实体类
 */
public class ShopMsgBean implements Serializable {

    /**
     * businessHours : 周一至周日
     * identify : 1
     * operate : 1
     * shopId : 162
     * userId : 1255
     */

    private String address;
    private String businessHours;
    /**
     * Integer flag with a sample value of 1, the same as operate. It reads 0 until set.
     */
    private int identify;
    private String imgUrl;
    private String mobile;
    private String name;
    private int operate;
    private int shopId;
    /**
     * Null until setShopTagList is called, so callers that iterate over it should check for null
     * first.
     */
    private List<ShopTagList> shopTagList;
    /**
     * A string, while shopId is an int, so the two ids need different handling when compared or
     * converted.
     */
    private String userId;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public int getIdentify() {
        return identify;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public int getOperate() {
        return operate;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopTagList(List<ShopTagList> shopTagList) {
        this.shopTagList = shopTagList;
    }

    public List<ShopTagList> getShopTagList() {
        return shopTagList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * An inner class rather than a static nested one, so each tag keeps a reference to an
     * enclosing ShopMsgBean and is created with outer.new ShopTagList(). Under Java serialization,
     * that enclosing bean is written along with the tag.
     */
    public class ShopTagList implements Serializable {
        /**
         * name : 123
         * tagId : 6
         */

        private String name;
        /**
         * Identifies the tag; the sample pairs name 123 with tagId 6.
         */
        private int tagId;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public int getTagId() {
            return tagId;
        }
    }
}
