/*
 * Holds one recommended item's display text, with its prices and counts kept as plain strings.
 */
package com.valvarel.mall.model.mine

data class RecommendModel(
    val title : String,
    val subTitle : String,
    val sold : String,
    val currentPrice : String,
    val historyPrice : String,
    val left : String
)
