/*
 * Describes one item that Gson builds from JSON. Every field has a default, so Kotlin gives the
 * class a no-argument constructor, and Gson keeps those defaults for any key absent from the JSON.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class GuessApiResult(
    @SerializedName("brandCodeList")
    val brandCodeList: ArrayList<String> = ArrayList(),
    @SerializedName("concessionalPrice")
    val concessionalPrice: Double = 0.0,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("goodsType")
    val goodsType: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("imgUrl")
    val imgUrl: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("originalPrice")
    val originalPrice: Double = 0.0,
    @SerializedName("overDate")
    val overDate: Int = 0,
    @SerializedName("selfFlag")
    val selfFlag: Int = 0,
    @SerializedName("shopId")
    val shopId: Int = 0,
    @SerializedName("sold")
    val sold: Int = 0,
    @SerializedName("stock")
    val stock: Int = 0,
    @SerializedName("vipFlag")
    val vipFlag: Int = 0,
    @SerializedName("vipLvl")
    val vipLvl: Int = 0
)
