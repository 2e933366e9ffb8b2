package com.caldemex.baselibrary.entity.shop;

/**
 * 描述：店铺入驻保存请求. Its fields are not set anywhere.
 */
public class RequestShopBean {
}
