package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：添加商品成功响应
 */
public class AddShopSuccessBean implements Serializable {
}
