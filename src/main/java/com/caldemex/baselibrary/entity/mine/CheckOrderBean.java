package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：查询一般订单详情
 */
public class CheckOrderBean {
}
