package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * 商品收藏列表返回体
 */
data class CollectionDataModel(
	@SerializedName("apiResult")
	val apiResult: CollectionApiResult = CollectionApiResult(),

	@SerializedName("retCode")
	val retCode: String = "",

	@SerializedName("retMsg")
	val retMsg: String = "",

	@SerializedName("retState")
	val retState: String = ""
)
