/*
 * An immutable request body: both values are set once through the constructor, and there are no
 * getters or setters.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：店铺标签添加请求 (body of api/shop/tag/add).
 */
public class AddLabelRequest {
    private String name;
    private int shopId;

    public AddLabelRequest(String name, int shopId) {
        this.name = name;
        this.shopId = shopId;
    }
}
