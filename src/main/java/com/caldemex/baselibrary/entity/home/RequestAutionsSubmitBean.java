/*
 * Request body of three strings and an int goods id, filled through setters with no check on the
 * format of the plate, name or phone.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Body of /api/autoins/apply: plate number, name and phone for a car-insurance lead.
 */
public class RequestAutionsSubmitBean {

    private String cardNo;
    private String name;
    private String mobile;
    /**
     * Not covered by the class comment; it reads as 0 until its setter runs, so an unset goods id
     * cannot be told from an id of 0.
     */
    private int goodsId;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
