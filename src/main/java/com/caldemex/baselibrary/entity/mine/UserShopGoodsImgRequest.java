/*
 * Holds the image and description part of a goods edit. It has lists of banner and introduction
 * image strings, an introduction text, the goods id, the shop id, and a limit flag with a limit
 * count. No constructor is declared, so both lists stay null and the ints stay 0 until their
 * setters are called.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：商品管理修改商品图片库
 */
public class UserShopGoodsImgRequest implements Serializable{



    /**
     * Stores the list passed to setBannerImgs as is, so later changes to the caller's list also
     * appear here.
     */
    private List<String> bannerImgs;

    public void setBannerImgs(List<String> bannerImgs) {
        this.bannerImgs = bannerImgs;
    }

    public List<String> getBannerImgs() {
        return bannerImgs;
    }

    /**
     * id : 24
     * introduction : 美味介绍
     * limitFlag : 2
     * limitNum : 20
     * shopId : 46
     */

    private int id;
    /**
     * Same handling as bannerImgs: null until setIntroduceImgs is called, then holding the
     * caller's list itself.
     */
    private List<String> introduceImgs;
    private String introduction;
    /**
     * The sample pairs limitFlag 2 with limitNum 20. This class does not check either value
     * against the other.
     */
    private int limitFlag;
    private int limitNum;
    private int shopId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIntroduceImgs(List<String> introduceImgs) {
        this.introduceImgs = introduceImgs;
    }

    public List<String> getIntroduceImgs() {
        return introduceImgs;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setLimitFlag(int limitFlag) {
        this.limitFlag = limitFlag;
    }

    public int getLimitFlag() {
        return limitFlag;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }
}
