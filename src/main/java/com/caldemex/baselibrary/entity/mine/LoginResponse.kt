/*
 * Gson-mapped login reply; apiResult alone is nullable and mutable, while retCode, retMsg and
 * retState default to empty.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("apiResult")
    var apiResult: String?

    ,@SerializedName("retCode")
    val retCode: String = ""

    ,@SerializedName("retMsg")
    val retMsg: String = ""

    ,@SerializedName("retState")
    val retState: String = ""
)
