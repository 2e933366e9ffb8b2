/*
 * Gson request body for paging a shop's orders over a creation-time range, filtered by order
 * status and online flag.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * All fields are mutable and default to empty or zero, so an instance can be built with no
 * arguments and filled in later.
 */
data class MerchantOnOffLineOrderReqBody(

        @SerializedName("startCreateTime")
        var startCreateTime: String? = "",
        @SerializedName("endCreateTime")
        var endCreateTime: String? = "",
        /**
         * 0全部1待发货，2待提货，3待收货，4已完成，5售后中'
         */
        @SerializedName("shopOrderStatus")
        var shopOrderStatus: Int? = 0,
        @SerializedName("orderId")
        var orderId: Int? = 0,
        @SerializedName("pageSize")
        var pageSize: Int? = 0,
        /**
         * 翻页标识
         */
        @SerializedName("rollFlag")
        var rollFlag: Int = 0,
        @SerializedName("shopId")
        var shopId: Int? = 0,
        /**
         * 0线下，1线上
         */
        @SerializedName("onlineFlag")
        var onlineFlag: Int? = 0
)
