/*
 * Gson-mapped reply to a merchant order operation, with a Boolean apiResult defaulting to false
 * beside string code, message and state.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class MerchantOrderOperationResponse(
        @SerializedName("apiResult")
        val apiResult: Boolean = false,
        @SerializedName("retCode")
        val retCode: String = "",
        @SerializedName("retMsg")
        val retMsg: String = "",
        @SerializedName("retState")
        val retState: String = ""
)
