/*
 * Gson reads or writes these two strings under the JSON keys mobile and smsCode.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class ForgetPasswordVerityCodeReqbody (
    @SerializedName("mobile")
    var mobile :String,
    @SerializedName("smsCode")
    var smsCode : String
)
