/*
 * Gson body holding one nullable logistics number, defaulting to empty.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class MerchantSendGoodsReqBody(
    //寄件单号
    @SerializedName("logisticsNo")
    var logisticsNo: String? = "",
)
