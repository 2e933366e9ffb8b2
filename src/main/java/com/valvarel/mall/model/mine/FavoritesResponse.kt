/*
 * Holds one favorited goods record as read from JSON, with each property bound to its JSON key
 * through Gson's @SerializedName.
 */
package com.valvarel.mall.model.mine

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; an instance
 * built that way starts with zero, false or an empty string in each field.
 */
data class FavoritesResponse(
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("failure") val failure: Boolean = false,
    @SerializedName("goodsDescription") val goodsDescription: String = "",
    @SerializedName("goodsId") val goodsId: Int = 0,
    @SerializedName("goodsImage") val goodsImage: String = "",
    @SerializedName("goodsName") val goodsName: String = "",
    @SerializedName("goodsType") val goodsType: Int = 0,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("originalPrice") val originalPrice: Int = 0,
    @SerializedName("overDate") val overDate: Int = 0,
    @SerializedName("selfFlag") val selfFlag: Int = 0,
    @SerializedName("shopId") val shopId: Int = 0,
    @SerializedName("userId") val userId: Int = 0,
    @SerializedName("vipFlag") val vipFlag: Int = 0,
    @SerializedName("vipLvl") val vipLvl: Int = 0
)
