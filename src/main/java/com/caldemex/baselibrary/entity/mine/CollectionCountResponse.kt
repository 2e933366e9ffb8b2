package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * 收藏数量返回体
 */
data class CollectionCountResponse(
    @SerializedName("apiResult")
    val apiResult: ApiResult,
    @SerializedName("retCode")
    val retCode: String,
    @SerializedName("retMsg")
    val retMsg: String,
    @SerializedName("retState")
    val retState: String
)
