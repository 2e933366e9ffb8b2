/*
 * Spec selection contract: receives a goods spec's attributes and the add-to-cart outcome as a
 * success flag and message.
 */
package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.home.ResponseSpecDetailBean;

public interface GoodsSpecAttrsView extends BaseView {

    void setSpecAttrsInfo(ResponseSpecDetailBean.ApiResultBean specAttrs);

    void setAddShopCarResult(boolean success, String msg);
}
