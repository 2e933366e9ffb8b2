/*
 * A read-only pair of id and name. With no setters, values can arrive only through reflective
 * filling.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：区域列表项.
 */
public class GetAddressListBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
