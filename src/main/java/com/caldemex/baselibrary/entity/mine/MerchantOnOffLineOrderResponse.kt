/*
 * Data classes that Gson fills from a JSON order-list response: an envelope with status strings, a
 * list of orders, and inside each order a list of goods lines. Each property is read from the JSON
 * key named in its @SerializedName. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor, and keys missing from the JSON keep these defaults.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the response. apiResult defaults to an empty list, so code that loops over the
 * orders simply does nothing when the key is absent.
 */
data class MerchantOnOffLineOrderResponse(
    @SerializedName("apiResult")
    var apiResult: List<ApiResult> = listOf(),
    @SerializedName("retCode")
    var retCode: String? = "",
    @SerializedName("retMsg")
    var retMsg: String? = "",
    @SerializedName("retState")
    var retState: String? = ""
) {
    /**
     * One order. orderId is a non-null Int defaulting to 0, while actualAmount, couponType and
     * onlineFlag are nullable numbers that callers must null-check.
     */
    data class ApiResult(
        @SerializedName("actualAmount")
        var actualAmount: Double? = 0.0,
        @SerializedName("consigneeAddr")
        var consigneeAddr: String = "",
        @SerializedName("consigneeMobile")
        var consigneeMobile: String = "",
        @SerializedName("consigneeName")
        var consigneeName: String = "",
        @SerializedName("couponType")
        var couponType: Int? = 0,
        @SerializedName("createTime")
        var createTime: String? = "",
        @SerializedName("goodsTotalNum")
        var goodsTotalNum: String? = "",
        @SerializedName("logisticsNo")
        var logisticsNo: String? = "",
        @SerializedName("onlineFlag")
        var onlineFlag: Int? = 0,
        @SerializedName("orderId")
        var orderId: Int = 0,
        @SerializedName("orderStatus")
        var orderStatus: String = "",
        @SerializedName("payType")
        var payType: String = "",
        @SerializedName("payWayImgUrl")
        var payWayImgUrl: String? = "",
        @SerializedName("shopOrderNo")
        var shopOrderNo: String = "",
        @SerializedName("subGoodsList")
        var subGoodsList: List<SubGoods> = listOf(),
        @SerializedName("tableNumber")
        var tableNumber: String? = "",
        @SerializedName("userImg")
        var userImg: String? = "",
        @SerializedName("userName")
        var userName: String? = "",
        @SerializedName("userOrderNo")
        var userOrderNo: String? = ""
    ) {
        /**
         * One goods line within an order. number and payUnitPrice are both nullable, so a line
         * total such as 2 × 3.5 = 7.0 needs both values present.
         */
        data class SubGoods(
            @SerializedName("goodsId")
            var goodsId: Int? = 0,
            @SerializedName("goodsImgUrl")
            var goodsImgUrl: String? = "",
            @SerializedName("goodsName")
            var goodsName: String? = "",
            @SerializedName("goodsSpec")
            var goodsSpec: String? = "",
            @SerializedName("number")
            var number: Int? = 0,
            @SerializedName("payUnitPrice")
            var payUnitPrice: Double? = 0.0,
            @SerializedName("productId")
            var productId: Int? = 0
        )
    }
}
