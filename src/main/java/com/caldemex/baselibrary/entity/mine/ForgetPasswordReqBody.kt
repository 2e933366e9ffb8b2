/*
 * Bundles mobile, password, confirmation and SMS code values that Gson serializes under the same
 * key names.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class ForgetPasswordReqBody(
    @SerializedName("mobile")
    val mobile: String = "",
    @SerializedName("password")
    val password: String = "",
    @SerializedName("confirmPassword")
    val confirmPassword: String = "",
    @SerializedName("smsCode")
    val smsCode: String = "4233"
)
