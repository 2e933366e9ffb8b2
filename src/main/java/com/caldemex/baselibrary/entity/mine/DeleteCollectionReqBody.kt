package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * 取消商品收藏请求体
 */
data class DeleteCollectionReqBody(
	@SerializedName("goodsIdList")
	val goodsIdList: List<Int> = emptyList()
)
