/*
 * Holds the nine text fields of one spec row with plain getters and setters, and getTypeValue maps
 * a member type number to the matching price field.
 */
package com.valvarel.mall.activity.mine.databean;

/**
 * Texts of one spec row of the add-goods screen: et1 spec value, et2 stock, et3..et8 the
 * prices of member types 1..6, et9 the salary price (type 7).
 */
public class AddGoodsAttrsBean {

    private String et1;
    private String et2;
    private String et3;
    private String et4;
    private String et5;
    private String et6;
    private String et7;
    private String et8;
    /**
     * et9 lies outside the run of prices for types 1..6, so getTypeValue handles type 7 on its
     * own.
     */
    private String et9;

    public String getEt1() {
        return et1;
    }

    public void setEt1(String et1) {
        this.et1 = et1;
    }

    public String getEt2() {
        return et2;
    }

    public void setEt2(String et2) {
        this.et2 = et2;
    }

    public String getEt3() {
        return et3;
    }

    public void setEt3(String et3) {
        this.et3 = et3;
    }

    public String getEt4() {
        return et4;
    }

    public void setEt4(String et4) {
        this.et4 = et4;
    }

    public String getEt5() {
        return et5;
    }

    public void setEt5(String et5) {
        this.et5 = et5;
    }

    public String getEt6() {
        return et6;
    }

    public void setEt6(String et6) {
        this.et6 = et6;
    }

    public String getEt7() {
        return et7;
    }

    public void setEt7(String et7) {
        this.et7 = et7;
    }

    public String getEt8() {
        return et8;
    }

    public void setEt8(String et8) {
        this.et8 = et8;
    }

    public String getEt9() {
        return et9;
    }

    public void setEt9(String et9) {
        this.et9 = et9;
    }

    /**
     * Type 7 returns et9. Types 1..6 index an array of et3..et8 at type - 1, so type 2 returns
     * et4. Any other type, such as 0 or 8, throws ArrayIndexOutOfBoundsException.
     */
    public String getTypeValue(int type) {
        return type == 7 ? et9 : new String[]{et3, et4, et5, et6, et7, et8}[type - 1];
    }
}
