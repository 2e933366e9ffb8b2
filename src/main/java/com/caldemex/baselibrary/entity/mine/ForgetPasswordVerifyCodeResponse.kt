/*
 * Gson fills this class from a JSON object carrying apiResult, retCode, retMsg and retState, all
 * read as strings.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class ForgetPasswordVerifyCodeResponse (
    @SerializedName("apiResult")
    var apiResult :String,
    @SerializedName("retCode")
    var retCode :String,
    @SerializedName("retMsg")
    var retMsg : String,
    @SerializedName("retState")
    var retState : String
)
