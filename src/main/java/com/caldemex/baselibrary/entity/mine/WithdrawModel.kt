package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Withdraw reply. Only the envelope is read.
 */
data class WithdrawModel(
        @SerializedName("retCode")
        val retCode: String = "",
        @SerializedName("retMsg")
        val retMsg: String = "",
        @SerializedName("retState")
        val retState: String = ""
)
