/*
 * Pairs a business-hours string with a shop id. Both are set once in the constructor and have no
 * getters.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：修改店铺营业时间请求.
 */
public class ModifyTimeRequest {
    private String businessHours;
    private String shopId;

    public ModifyTimeRequest(String businessHours, String shopId) {
        this.businessHours = businessHours;
        this.shopId = shopId;
    }
}
