/*
 * Declares the data and view sides of the shop home page. The model fetches shop details, balance
 * and tags by shop id. It also sends edits for the head image, business time, phone and labels,
 * and verifies a user's order code. The view callbacks mostly receive the whole BackResult. The
 * exceptions are the tag callback, which gets the bare list, and the head-image callback, which
 * gets back the request object that was sent.
 */
package com.valvarel.mall.activity.mine.persenter.contract;

import android.net.Uri;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddLabelRequest;
import com.caldemex.baselibrary.entity.mine.CheckOrderCodeRequest;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneBean;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneRequest;
import com.caldemex.baselibrary.entity.mine.ModifyShopHeadRequest;
import com.caldemex.baselibrary.entity.mine.ModifyTimeBean;
import com.caldemex.baselibrary.entity.mine.ModifyTimeRequest;
import com.caldemex.baselibrary.entity.mine.ShopMoneyBean;
import com.caldemex.baselibrary.entity.mine.ShopMsgBean;
import com.caldemex.baselibrary.entity.mine.ShopTagBean;
import com.caldemex.baselibrary.entity.mine.SubLabelBean;
import com.caldemex.baselibrary.entity.mine.SubLabelRequest;

import io.reactivex.Observable;

import java.util.List;

/**
 * Description：店铺首页<br>
 */

public interface LBShopHomePageContract {
    interface LBShopHomePageBaseModel {

        Observable<BackResult<ShopMsgBean>> shopMsgRequest(String shopId);

        Observable<BackResult<ShopMoneyBean>> shopMoneyRequest(String shopId);

        /**
         * This method has the same signature and result type as shopMsgRequest, and both feed a
         * ShopMsgBean.
         */
        Observable<BackResult<ShopMsgBean>> shopMsgRequest2(String shopId);

        Observable<BackResult<List<ShopTagBean>>> getTagListRequest(String shopId);

        Observable<BackResult> modifyShopHeadRequest(ModifyShopHeadRequest shopMsgRequest);

        Observable<BackResult> verifyUserOrderCode(CheckOrderCodeRequest checkOrderCodeRequest);

        Observable<BackResult<ModifyTimeBean>> modifyTimeRequest(ModifyTimeRequest modifyRequest);
    
        Observable<BackResult<ModifyPhoneBean>> modifyPhoneRequest(ModifyPhoneRequest modifyRequest);
    
        Observable<BackResult<SubLabelBean>> subLabelRequest(SubLabelRequest subLabelRequest);

        /**
         * This is the only model call whose BackResult carries a plain String.
         */
        Observable<BackResult<String>> addLabelRequest(AddLabelRequest addLabelRequest);

    }

    interface LBShopHomePageView extends BaseView {

        void onShopMsgCallBack(BackResult<ShopMsgBean> shopMsgBean);

        void onShopTagCallBack(List<ShopTagBean> shopTagList);

        /**
         * The callback gets the ModifyShopHeadRequest, not the server result, so it can read back
         * what was submitted.
         */
        void onUploadShopHeadCallBack(ModifyShopHeadRequest shopHeadRequest);

        /**
         * The callback has no arguments, so the view learns only that verification was reported,
         * not any detail from the response.
         */
        void onVerifyOrderCodeCallBack();

        void onModifyTimeCallBack(BackResult<ModifyTimeBean> modifyTimeBean);
    
        void onModifyPhoneCallBack(BackResult<ModifyPhoneBean> modifyPhoneBean);

        void onShopMoneyCallBack(BackResult<ShopMoneyBean> backResult);

        /**
         * The model's subLabelRequest and addLabelRequest take no position. The int handed to this
         * callback and to onAddLabelCallBack has to be kept by the caller and passed through.
         */
        void onSubLabelCallBack(BackResult<SubLabelBean> subLabelBean, int position);

        void onAddLabelCallBack(BackResult<String> addLabelBean, int position);

        /**
         * Receives an int code separately from onAddLabelCallBack, so label-add failures come by a
         * path of their own.
         */
        void addLableError(int code);

        void showMsg(String msg);

        /**
         * Hands a Uri for an image back to the view; the model itself has no Uri-based call.
         */
        void backImageUri(Uri mImg);

    }
}
