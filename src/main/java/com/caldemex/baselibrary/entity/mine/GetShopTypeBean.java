package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：店铺类型列表项. id is sent as the genre.
 */
public class GetShopTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
