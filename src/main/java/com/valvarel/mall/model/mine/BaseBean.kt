/*
 * Holds the code, message and state fields of a response.
 */
package com.valvarel.mall.model.mine

data class BaseBean (
    //返回代码
    val retCode: String,
    //返回描述信息
    val retMsg: String,
    //返回状态
    val retState: String
)
