package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：店铺券码订单列表请求. couponStatus "0" or "1", then page, page size and shop id.
 */
public class CheckOrderRequest {
    private String couponStatus;
    private int page;
    private int pageSize;
    private String shopId;

    public CheckOrderRequest(String couponStatus, int page, int pageSize, String shopId) {
        this.couponStatus = couponStatus;
        this.page = page;
        this.pageSize = pageSize;
        this.shopId = shopId;
    }
}
