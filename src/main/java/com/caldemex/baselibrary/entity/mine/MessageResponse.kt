/*
 * Gson-parsed result: apiResult flag plus retCode, retMsg and retState strings; absent JSON fields
 * keep constructor defaults.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("apiResult") val apiResult: Boolean = false,
    @SerializedName("retCode") val retCode: String = "",
    @SerializedName("retMsg") val retMsg: String = "",
    @SerializedName("retState") val retState: String = ""

)
