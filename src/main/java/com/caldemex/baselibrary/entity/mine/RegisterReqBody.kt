/*
 * Gson registration request: mobile, password, confirmation; smsCode defaults to a fixed non-empty
 * string unless a caller passes one.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class RegisterReqBody(
    @SerializedName("mobile") val mobile : String = "",
    @SerializedName("password") val password : String = "",
    @SerializedName("confirmPassword") val confirmPassword : String = "",
    @SerializedName("smsCode") val smsCode : String = "4233"
)
