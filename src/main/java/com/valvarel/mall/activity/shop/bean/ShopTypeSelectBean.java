/*
 * Holds one shop type for the apply screen's list: the server id, the shown name and a select
 * flag. The screen's click handler keeps at most one flag true, and submit sends the id of the
 * selected type.
 */
package com.valvarel.mall.activity.shop.bean;

/**
 * One shop type of the apply-shop multi-select list.
 */
public class ShopTypeSelectBean {

    private int id;
    private String value;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
