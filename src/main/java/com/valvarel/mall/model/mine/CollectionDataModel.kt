/*
 * Wraps a favorites page with the response code, message and state fields.
 */
package com.valvarel.mall.model.mine

import com.google.gson.annotations.SerializedName

/**
 * Unlike BaseBean, every field has a default value.
 */
data class CollectionDataModel(
    @SerializedName("apiResult")
    val apiResult: ApiResult = ApiResult(),
    @SerializedName("retCode")
    val retCode: String = "",
    @SerializedName("retMsg")
    val retMsg: String = "",
    @SerializedName("retState")
    val retState: String = ""
)
