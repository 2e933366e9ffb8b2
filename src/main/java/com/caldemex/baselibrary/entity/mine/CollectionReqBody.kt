package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * 商品收藏请求体
 */
data class CollectionReqBody(
	@SerializedName("favoritesId")
	val favoritesId: Int = 0,

	@SerializedName("pageSize")
	val pageSize: Int = 500,

	@SerializedName("rollFlag")
	val rollFlag: Int = 1
)
