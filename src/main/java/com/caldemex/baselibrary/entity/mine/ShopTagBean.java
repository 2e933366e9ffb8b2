package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：店铺标签列表项. Its fields are not read.
 */
public class ShopTagBean {
}
