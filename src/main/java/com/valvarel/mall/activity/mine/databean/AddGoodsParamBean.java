package com.valvarel.mall.activity.mine.databean;

/**
 * Texts of one parameter row of the add-goods screen: et1 name, et2 value.
 */
public class AddGoodsParamBean {

    private String et1;
    private String et2;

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
}
