/*
 * Gson paging request; limit defaults to 15 and mutable page starts at 1.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class CanteenRequest(
    @SerializedName("limit")
    val limit: Int=15,
    @SerializedName("page")
    var page: Int=1,
)
