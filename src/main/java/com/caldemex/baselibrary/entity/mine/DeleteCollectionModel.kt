package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * 取消商品收藏返回体
 */
data class DeleteCollectionModel(

	@SerializedName("apiResult")
	val apiResult: Boolean = false,

	@SerializedName("retCode")
	val retCode: String = "",

	@SerializedName("retMsg")
	val retMsg: String = "",

	@SerializedName("retState")
	val retState: String = ""
)
