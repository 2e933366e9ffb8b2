/*
 * Gson request body for paging a shop's orders by coupon status; all fields nullable, defaulting
 * to zero.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class MerchantOrderReqBody(
    @SerializedName("couponStatus")
    var couponStatus: Int? = 0,
    @SerializedName("page")
    var page: Int? = 0,
    @SerializedName("pageSize")
    var pageSize: Int? = 0,
    @SerializedName("shopId")
    var shopId: Int? = 0
)
