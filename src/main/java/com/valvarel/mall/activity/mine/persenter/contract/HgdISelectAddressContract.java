/*
 * Declares address-list loading and default-address setting. Both model calls return the address
 * list wrapped in BackResult.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;

import io.reactivex.Observable;

import java.util.List;

public interface HgdISelectAddressContract {
    interface IMyOrderModel {
        Observable<BackResult<List<ZSelectAddressEntity>>> getAddressList();

        Observable<BackResult<List<ZSelectAddressEntity>>> setDefaultAddress(String addrNo);

    }

    /**
     * getAddressList(T) is generic like the view itself, while the set-default result arrives only
     * as a message string.
     */
    interface ISelectAddressView<T> extends BaseView {
        void setEmpty();

        void getAddressList(T t);

        void showSetDefaultAddressResult(String msg);
    }
}
