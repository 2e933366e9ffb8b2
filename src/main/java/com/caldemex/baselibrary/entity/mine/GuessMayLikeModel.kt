/*
 * Wraps a list of GuessApiResult items with three string status fields. Since every field has a
 * default, Gson can use the no-argument constructor.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class GuessMayLikeModel (
    @SerializedName("apiResult")
    val apiResult: List<GuessApiResult> = ArrayList(),
    @SerializedName("retCode")
    val retCode: String = "",
    @SerializedName("retMsg")
    val retMsg: String = "",
    @SerializedName("retState")
    val retState: String = ""
)
