/*
 * Wraps a single shop id, as text, for a shop tag list query; only the constructor sets it.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：商家标签列表请求
 */
public class ShopTagRequest implements Serializable{

    /**
     * shopId : 1
     */

    private String shopId;

    public ShopTagRequest(String shopId) {
        this.shopId = shopId;
    }
}
