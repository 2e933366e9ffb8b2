/*
 * Gson maps a response envelope in which three string fields, retCode, retMsg and retState, sit
 * beside apiResult, a list of nested ApiResult records. No field has a default, so every key is
 * expected in the JSON.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class CanteenResponse(
    @SerializedName("apiResult")
    val apiResult: ArrayList<ApiResult>,
    @SerializedName("retCode")
    val retCode: String,
    @SerializedName("retMsg")
    val retMsg: String,
    @SerializedName("retState")
    val retState: String
) {
    /**
     * One record in the list: amount, id and status are ints, income is a boolean, and times such
     * as addTime and updateTime stay raw strings, not parsed dates.
     */
    data class ApiResult(
        @SerializedName("addTime")
        val addTime: String,
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("assetsBizType")
        val assetsBizType: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("income")
        val income: Boolean,
        @SerializedName("memo")
        val memo: String,
        @SerializedName("opOrderNo")
        val opOrderNo: String,
        @SerializedName("parentAssetOrderNo")
        val parentAssetOrderNo: String,
        @SerializedName("status")
        val status: Int,
        @SerializedName("sync")
        val sync: String,
        @SerializedName("typeDesc")
        val typeDesc: String,
        @SerializedName("updateTime")
        val updateTime: String,
        @SerializedName("userOrderNo")
        val userOrderNo: String,
        @SerializedName("userRole")
        val userRole: String
    )
}
