/*
 * Holds one entry with a status code, a time string and a position, each read and written through
 * plain accessors.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * 特惠商品-限时购买-时间轴bean
 */
public class LimitBuyTimeBarBean {
    /**
     * Nothing keeps limitStatus within the three listed codes; any int is stored.
     */
    private int limitStatus;//状态0已结束 1进行中 2即将开始
    private String time;//时间
    private int timeBit;//在list中的位置

    public int getLimitStatus() {
        return limitStatus;
    }

    public void setLimitStatus(int limitStatus) {
        this.limitStatus = limitStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTimeBit() {
        return timeBit;
    }

    public void setTimeBit(int timeBit) {
        this.timeBit = timeBit;
    }
}
