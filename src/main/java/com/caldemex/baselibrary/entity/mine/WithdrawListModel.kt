package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Withdraw history reply.
 */
data class WithdrawListModel(
        @SerializedName("apiResult")
        val apiResult: List<WithdrawListApiResult> = listOf(),
        @SerializedName("retCode")
        val retCode: String = "",
        @SerializedName("retMsg")
        val retMsg: String = "",
        @SerializedName("retState")
        val retState: String = ""
)
