/*
 * Self pickup point screen contract: receives the list of pickup addresses, or is told to show the
 * no-data view.
 */
package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.home.ResponseSelfPickPointBean;

import java.util.List;

public interface SelfPickUpPointView extends BaseView {

    void setSelfPointListData(List<ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean> selfAddressBeanList);
    void showNoDataView();
}
