package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Withdraw request body: the amount the user typed.
 */
data class WithdrawReqBody(
        @SerializedName("amount")
        val amount: Double = 0.0
)
