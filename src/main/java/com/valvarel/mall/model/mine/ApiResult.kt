/*
 * Describes one page of favorites as Gson reads it from JSON.
 */
package com.valvarel.mall.model.mine

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing JSON fields leave an empty page.
 */
data class ApiResult(
    //商品总数
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("favoritesResponseList")
    val favoritesResponseList: List<FavoritesResponse> = emptyList(),
    //当前页码最后一页
    @SerializedName("theLastPage")
    val theLastPage: Boolean = false
)
