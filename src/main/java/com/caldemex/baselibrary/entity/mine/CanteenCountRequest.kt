/*
 * Gson request body holding a single field serialized as productCodeEnum.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class CanteenCountRequest(
    @SerializedName("productCodeEnum")
    val productCodeEnum: String="",
)
