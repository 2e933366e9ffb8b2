/*
 * Pairs an AccountMoneyApiResult with retCode, retMsg and retState strings; both classes implement
 * Serializable, so the whole object, nested result included, can be serialized.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AccountMoneyModel(
        @SerializedName("apiResult")
        val apiResult: AccountMoneyApiResult = AccountMoneyApiResult(),
        @SerializedName("retCode")
        val retCode: String = "",
        @SerializedName("retMsg")
        val retMsg: String = "",
        @SerializedName("retState")
        val retState: String = ""
):Serializable
