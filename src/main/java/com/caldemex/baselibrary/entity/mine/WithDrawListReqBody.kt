/*
 * Carries paging for a list request: page defaults to 1, pageSize to 20.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class WithDrawListReqBody (
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("pageSize")
    val pageSize: Int = 20
)
