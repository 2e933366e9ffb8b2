/*
 * Uses the same retCode, retMsg and retState strings as AccountMoneyModel, but apiResult is a
 * Boolean defaulting to false.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class BindingCardModel(
        @SerializedName("apiResult")
        val apiResult: Boolean = false,
        @SerializedName("retCode")
        val retCode: String = "",
        @SerializedName("retMsg")
        val retMsg: String = "",
        @SerializedName("retState")
        val retState: String = ""
)
