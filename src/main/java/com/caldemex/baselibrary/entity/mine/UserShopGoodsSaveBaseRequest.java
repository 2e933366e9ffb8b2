/*
 * Holds the basic part of a goods save: category id, name, content, label ids, an original price,
 * and a set of integer flags, types and levels. No constructor is declared, so the bean is filled
 * field by field through setters. Every int field reads 0 until set, so an unset flag cannot be
 * told apart from one set to 0.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：商品基本信息
 */
public class UserShopGoodsSaveBaseRequest implements Serializable {

    /**
     * cateId : 1
     * expressFlag : 0
     * goodsType : 1
     * labelIds : 123
     * limitStartTime : 2017-07-06T06:29:59.352Z
     * name : 名称
     * onlineFlag : 1
     * originalPrice : 22
     * sinceFlag : 0
     * status : 0
     * type : 1158
     * vipFlag : 1
     * vipLvl : 1
     */

    private String cateId;
    /**
     * Not listed in the sample above; it is free text set only through setContent.
     */
    private String content;
    /**
     * Sample value 0, the same as sinceFlag; both are plain ints with no range check.
     */
    private int expressFlag;
    private int goodsType;
    /**
     * One string rather than a list, so any joining of several label ids is done by the caller.
     */
    private String labelIds;
    /**
     * A timestamp kept as text; the sample is an ISO 8601 UTC instant with milliseconds, and
     * nothing here parses or checks it.
     */
    private String limitStartTime;
    private String name;
    private int onlineFlag;
    /**
     * An int, so only whole numbers fit; the sample value is 22.
     */
    private int originalPrice;
    /**
     * Not in the sample list; it stays 0 unless setShopId is called.
     */
    private int shopId;
    private int sinceFlag;
    private int status;
    /**
     * Sample value 1158, kept separate from goodsType, whose sample value is 1.
     */
    private int type;
    private int vipFlag;
    /**
     * Sample value 1, matching vipFlag; no link between the two is enforced here.
     */
    private int vipLvl;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setExpressFlag(int expressFlag) {
        this.expressFlag = expressFlag;
    }

    public int getExpressFlag() {
        return expressFlag;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLimitStartTime(String limitStartTime) {
        this.limitStartTime = limitStartTime;
    }

    public String getLimitStartTime() {
        return limitStartTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOnlineFlag(int onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public int getOnlineFlag() {
        return onlineFlag;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setSinceFlag(int sinceFlag) {
        this.sinceFlag = sinceFlag;
    }

    public int getSinceFlag() {
        return sinceFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }

    public int getVipLvl() {
        return vipLvl;
    }
}
