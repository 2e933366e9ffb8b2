/*
 * Declares both sides of the shop application screen. The view receives backend results,
 * phone-check outcomes, the camera image URI and plain messages. Each model method returns an
 * RxJava Observable for one backend call. The presenter subscribes to these Observables and
 * reports back through the view callbacks.
 */
package com.valvarel.mall.activity.shop.contract;

import android.net.Uri;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.entity.shop.RequestShopBean;
import com.caldemex.baselibrary.entity.shop.ResponseShopSaveBean;

import io.reactivex.Observable;

import java.util.List;

public interface ZApplyShopContract {

    interface ZApplyShopView extends BaseView {
        void onApplyShopSave(ResponseShopSaveBean bean);

        void onShopTypeListCallBack(List<GetShopTypeBean> apiResult);

        void onAddShopCallBack(BackResult<AddShopSuccessBean> bean);

        void onBankListCallBack(List<GetBankListBean> bankList);

        void onAddressListCallBack(List<GetAddressListBean> addressList);

        /**
         * Called with the URI the camera will write to before the camera opens, so the screen can
         * locate the photo when the capture result comes back.
         */
        void backImageUri(Uri fileCropUri);

        void onVerificatPhoneSuccess(String phone);

        void onSendMsgCallBack(boolean isSend);

        void showMsg(String msg);
    }

    interface ZApplyShopBaseModel {
        Observable<ResponseShopSaveBean> applyShopSave(RequestShopBean requestShopBean);

        Observable<BackResult<List<GetShopTypeBean>>> getShopType();

        Observable<BackResult<AddShopSuccessBean>> addShop(AddShopRequest request);

        /**
         * Returns a raw BackResult, so callers read only its state and message, not a typed
         * payload.
         */
        Observable<BackResult> sendSmsMessage(String sign, String mobile, SmsMessageRequest smsMessageRequest);
    }
}
