/*
 * Holds account money figures that Gson maps from the JSON keys named in each SerializedName;
 * every property has a default, so AccountMoneyApiResult() builds a zero-valued instance.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AccountMoneyApiResult(
        @SerializedName("avaiable")
        val avaiable: Number = 0,
        @SerializedName("bankCardNumber")
        val bankCardNumber: String = "",
        @SerializedName("bankCardStatus")
        val bankCardStatus: Int = 0,
        @SerializedName("proportion")
        val proportion: Double = 0.0,
        @SerializedName("total")
        val total: Number = 0
) :Serializable
