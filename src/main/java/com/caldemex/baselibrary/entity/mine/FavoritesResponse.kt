/*
 * Holds one favorited goods entry as Gson reads it from JSON, each property bound by
 * @SerializedName to the key of the same name.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses; keys
 * absent from the JSON then keep 0, 0.0, false, an empty string or an empty list rather than null.
 */
data class FavoritesResponse(
    @SerializedName("brandCodeList")
    val brandCodeList: ArrayList<String> = ArrayList(),
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("failure")
    val failure: Boolean = false,
    @SerializedName("goodsDescription")
    val goodsDescription: String = "",
    @SerializedName("goodsId")
    val goodsId: Int = 0,
    @SerializedName("goodsImage")
    val goodsImage: String = "",
    @SerializedName("goodsName")
    val goodsName: String = "",
    @SerializedName("goodsType")
    val goodsType: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("originalPrice")
    val originalPrice: Double = 0.0,
    @SerializedName("overDate")
    val overDate: Int = 0,
    @SerializedName("selfFlag")
    val selfFlag: Int = 0,
    @SerializedName("shopId")
    val shopId: Int = 0,
    @SerializedName("userId")
    val userId: Int = 0,
    @SerializedName("vipFlag")
    val vipFlag: Int = 0,
    @SerializedName("vipLvl")
    val vipLvl: Int = 0
)
