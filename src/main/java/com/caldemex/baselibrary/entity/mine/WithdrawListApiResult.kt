/*
 * Describes one list entry with amounts, creation time, mobile, user name and an integer status,
 * each filled by Gson from its same-named key.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * amount and fee are typed Number, so callers convert them before doing arithmetic.
 */
data class WithdrawListApiResult (
    @SerializedName("amount")
    val amount: Number = 0,
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("fee")
    val fee: Number = 0,
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("userName")
    val userName: String = "",
    @SerializedName("withdrawStatus")
    val withdrawStatus: Int = 0
)
