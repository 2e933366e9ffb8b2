/*
 * Maps a JSON list response onto Kotlin types through Gson. The outer class holds three status
 * strings and a list of entries. Each entry holds contact, payment and shipping fields and its own
 * list of line items. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor, and Gson can use it to leave these defaults in place for keys the JSON omits.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * apiResult is the only var in these classes, so the parsed list can be replaced later. It
 * defaults to an empty ArrayList.
 */
data class MerchantOrderListResponse(
    @SerializedName("apiResult")
    var apiResult: List<ApiResult> = ArrayList(),
    @SerializedName("retCode")
    val retCode: String = "",
    @SerializedName("retMsg")
    val retMsg: String = "",
    @SerializedName("retState")
    val retState: String = ""
) {
    /**
     * Of all the fields, only actualAmount is declared nullable, so callers must handle null
     * there. goodsTotalNum holds a count but is typed as a String.
     */
    data class ApiResult(
        @SerializedName("actualAmount")
        val actualAmount: Double? = 0.0,
        @SerializedName("consigneeAddr")
        val consigneeAddr: String = "",
        @SerializedName("consigneeMobile")
        val consigneeMobile: String = "",
        @SerializedName("consigneeName")
        val consigneeName: String = "",
        @SerializedName("couponType")
        val couponType: Int = 0,
        @SerializedName("createTime")
        val createTime: String = "",
        @SerializedName("goodsTotalNum")
        val goodsTotalNum: String = "",
        @SerializedName("logisticsNo")
        val logisticsNo: String = "",
        @SerializedName("onlineFlag")
        val onlineFlag: Int = 0,
        @SerializedName("orderId")
        val orderId: Int = 0,
        @SerializedName("orderStatus")
        val orderStatus: String = "",
        @SerializedName("payType")
        val payType: String = "",
        @SerializedName("payWayImgUrl")
        val payWayImgUrl: String = "",
        @SerializedName("shopOrderNo")
        val shopOrderNo: String = "",
        @SerializedName("subGoodsList")
        val subGoodsList: List<SubGoods> = listOf(),
        @SerializedName("tableNumber")
        val tableNumber: String = "",
        @SerializedName("userImg")
        val userImg: String = "",
        @SerializedName("userName")
        val userName: String = "",
        @SerializedName("userOrderNo")
        val userOrderNo: String = ""
    ) {
        /**
         * Stores a quantity and a unit price as separate fields. No line total is computed in this
         * class.
         */
        data class SubGoods(
            @SerializedName("goodsId")
            val goodsId: Int = 0,
            @SerializedName("goodsImgUrl")
            val goodsImgUrl: String = "",
            @SerializedName("goodsName")
            val goodsName: String = "",
            @SerializedName("goodsSpec")
            val goodsSpec: String = "",
            @SerializedName("number")
            val number: Int = 0,
            @SerializedName("payUnitPrice")
            val payUnitPrice: Double = 0.0,
            @SerializedName("productId")
            val productId: Int = 0
        )
    }
}
