/*
 * Holds one location entry of a list response: name, address, code, mobile, business hours, a
 * distance and two delay values. Every field is a string except the integer id. Getters and
 * setters are the only behavior, and nothing is validated or parsed. A distance such as "0.00"
 * therefore stays text, and callers must convert it themselves.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：获取场馆列表响应
 */
public class GetBankListBean implements Serializable {

    /**
     * address : azyg
     * code : 350111
     * distance : 0.00
     * id : 29
     */

    private String address;
    private String code;
    private String majorDelay;
    /**
     * Kept as text, so a value like 0.00 arrives unparsed, and any sort or comparison by distance
     * must convert it to a number first.
     */
    private String distance;
    private String businessHours;
    private String mobile;
    private String name;
    /**
     * A primitive int, so it reads 0 until setId is called; 0 cannot be told apart from a real id
     * of 0.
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
