/*
 * Gson request body asking for one page of items, ten by default.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class GuessMayLikeReqBody(
        @SerializedName("pageSize")
        val pageSize : Int = 10
)
