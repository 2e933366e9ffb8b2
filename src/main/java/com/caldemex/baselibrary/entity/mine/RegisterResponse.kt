/*
 * Holds a register reply whose four string fields Gson fills from the JSON keys of the same names.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * All four fields default to empty strings.
 */
data class RegisterResponse (
    @SerializedName("apiResult")
    val apiResult: String = "",
    @SerializedName("retCode")
    val retCode: String = "",
    @SerializedName("retMsg")
    val retMsg: String = "",
    @SerializedName("retState")
    val retState: String = ""
)
