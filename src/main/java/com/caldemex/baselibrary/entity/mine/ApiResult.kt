/*
 * Gson model whose single favoritesNum field has no default value.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class ApiResult(
        @SerializedName("favoritesNum")
        val favoritesNum: Int
)
