/*
 * Carries bankCardName, bankCardNumber and smsCode under identically named JSON keys, each
 * defaulting to an empty string.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class BingCardReqBody(
        @SerializedName("bankCardName")
        val bankCardName: String = "",
        @SerializedName("bankCardNumber")
        val bankCardNumber: String = "",
        @SerializedName("smsCode")
        val smsCode: String = ""
)
