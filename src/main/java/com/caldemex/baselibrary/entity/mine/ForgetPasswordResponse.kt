/*
 * Gson fills this from JSON: a boolean apiResult and strings retCode, retMsg and retState, each
 * keeping its default when its key is absent.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class ForgetPasswordResponse(
    @SerializedName("apiResult")
    val apiResult: Boolean = false,
    @SerializedName("retCode")
    val retCode: String = "",
    @SerializedName("retMsg")
    val retMsg: String = "",
    @SerializedName("retState")
    val retState: String = ""
)
