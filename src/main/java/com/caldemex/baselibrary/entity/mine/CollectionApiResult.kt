/*
 * Gson page of favorites: a count, FavoritesResponse items and a last-page flag.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class CollectionApiResult(

    @SerializedName("count")
    val count: Int =0,
    @SerializedName("favoritesResponseList")
    val favoritesResponseList: List<FavoritesResponse>  =  ArrayList(),
    @SerializedName("theLastPage")
    val theLastPage: Boolean = false
)
