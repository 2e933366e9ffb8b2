/*
 * Gson body carrying a nullable shop order id, defaulting to zero.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class MerchantSendCodeReqBody(
    @SerializedName("shopOrderId")
    var shopOrderId: Int? = 0
)
