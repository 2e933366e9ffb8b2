/*
 * Order confirmation screen contract: receives the default address, goods rows, pickup-days text
 * and the order number to pay, or is told to show the new-address view.
 */
package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.home.ResponseConfirmOrderGoodsBean;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;

import java.util.List;

public interface ConfirmOrderView extends BaseView {

    void setDefaultAddressInfo(ZSelectAddressEntity zSelectAddressEntity);
    void setGoodsInfo(List<ResponseConfirmOrderGoodsBean.ApiResultBean> apiResultBeanList);

    void showPickDaysDesc(String pickDays);
    void setPayOrderNo(String orderNo);
    void showNewAddressView();
}
