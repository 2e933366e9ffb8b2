/*
 * Holds one goods item's id, index, name, content, price text and cart count. It is Serializable,
 * so it can be put into an Intent or Bundle extra.
 */
package com.valvarel.mall.activity.mine.databean;

import java.io.Serializable;

/**
 * One goods item of the offline order screen; flag is the number put in the cart.
 */
public class OffLineGoodsBean implements Serializable {

    /**
     * The cart count; setFlag overwrites it with no bounds applied.
     */
    private int flag;
    private int id;
    private int index;
    private String name;
    private String content;
    /**
     * Kept as text, so summing a cart means parsing each price.
     */
    private String price;

    /**
     * The only constructor, which takes every field in the order flag, id, index, name, content,
     * price.
     */
    public OffLineGoodsBean(int flag, int id, int index, String name, String content, String price) {
        this.flag = flag;
        this.id = id;
        this.index = index;
        this.name = name;
        this.content = content;
        this.price = price;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
