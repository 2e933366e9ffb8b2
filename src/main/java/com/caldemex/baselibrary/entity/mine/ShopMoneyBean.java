/*
 * Holds a shop's money summary: today's takings, today's order count and a running total, all kept
 * as strings.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：商家信息金额
 */


public class ShopMoneyBean implements Serializable {

    /**
     * dayMoney : 93.8
     * dayOrder : 2
     * totalMoney : 7421.0
     */

    private String dayMoney;
    /**
     * A count held as text, with a sample of "2"; parse it before doing arithmetic.
     */
    private String dayOrder;
    /**
     * Text such as "7421.0"; converting it to a number is left to the caller.
     */
    private String totalMoney;

    public void setDayMoney(String dayMoney) {
        this.dayMoney = dayMoney;
    }

    public String getDayMoney() {
        return dayMoney;
    }

    public void setDayOrder(String dayOrder) {
        this.dayOrder = dayOrder;
    }

    public String getDayOrder() {
        return dayOrder;
    }


    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

}
