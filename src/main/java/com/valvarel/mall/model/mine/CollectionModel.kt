package com.valvarel.mall.model.mine

/**
 * Prices are held as strings, so no numeric parsing happens here.
 */
data class CollectionModel(
    //名称
    val title: String,
    //规格属性
    val attr: String,
    //状态
    val state: String,
    //价格
    val currentPrice: String,
    //历史价格
    val historyPrice: String
)
