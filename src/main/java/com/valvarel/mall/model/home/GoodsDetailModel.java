/*
 * Gathers the network calls behind a product detail page: detail info, the autions data and its
 * submission, getApiGoodsViewAddId, user brand codes, collection toggling, and the share detail
 * with its share callback. Every method passes straight through to the RetrofitHelper service
 * built from the stored Context. The exception is addToCollectionOrNot, which picks the add or
 * cancel endpoint from a state code.
 */
package com.valvarel.mall.model.home;

import android.content.Context;

import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiGoodsViewAddId;
import com.caldemex.baselibrary.entity.home.ApiUserBrandcodes;
import com.caldemex.baselibrary.entity.home.RequestAutionsSubmitBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsSubmitBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.caldemex.baselibrary.entity.home.ShareGoodsBean;
import com.caldemex.baselibrary.entity.mine.ShareGoodsCallRequest;
import com.caldemex.baselibrary.entity.mine.ShareGoodsRequest;
import com.caldemex.baselibrary.request.home.RequestGoodsIdList;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class GoodsDetailModel {
    private Context context;

    public GoodsDetailModel(Context context) {
        this.context = context;
    }

    public Observable<ResponseGoodsDetailInfo> getGoodsDetailInfo(int goodsid) {
        return RetrofitHelper.getService(context).getGoodsDetailInfo(goodsid);
    }

    public Observable<ResponseAutoinsBean> getAutions(int goodsid) {
        return RetrofitHelper.getService(context).getAutions(goodsid);
    }


    public Observable<ResponseAutoinsSubmitBean> submitAutions(RequestAutionsSubmitBean requestAutionsSubmitBean) {
        return RetrofitHelper.getService(context).submitAutions(requestAutionsSubmitBean);
    }


    public Observable<ApiGoodsViewAddId> getApiGoodsViewAddId(int goodsID) {
        // The service takes the id as text, so the int is converted to its decimal string; for
        // example, 42 is sent as "42".
        return RetrofitHelper.getService(context).getApiGoodsViewAddId(goodsID + "");
    }

    public Observable<ApiUserBrandcodes> getUserBrandcodes() {
        return RetrofitHelper.getService(context).getUserBrandcodes();
    }

    /**
     * 封装对商品收藏，取消收藏数据的请求方法
     * collection_state：0 收藏，1 取消收藏，其他值返回 null
     */
    public Observable<BackResult<Boolean>> addToCollectionOrNot(RequestGoodsIdList requestGoodsIdList,
                                                                int collection_state) {
        // Stays null when collection_state is neither 0 nor 1, so callers must check the result
        // before subscribing or they get a NullPointerException; for example, state 2 calls no
        // endpoint at all.
        Observable<BackResult<Boolean>> observable = null;
        if (collection_state == 0) {
            observable = RetrofitHelper.getService(context).addCollection(requestGoodsIdList);
        } else if (collection_state == 1) {
            observable = RetrofitHelper.getService(context).cancelCollection(requestGoodsIdList);
        }
        return observable;
    }

    /**
     * 获取分享商品详情
     */
    public Observable<BackResult<ShareGoodsBean>> getShareGoodsDetail(ShareGoodsRequest shareGoodsRequest) {
        return RetrofitHelper.getService(context).getShareGoodsDetail(shareGoodsRequest);
    }

    /**
     * 商品分享后的回调接口
     */
    public Observable<BackResult> postShareGoodsCall(ShareGoodsCallRequest shareGoodsCallRequest) {
        // Returns a raw BackResult with no type argument, so any payload reaches callers untyped.
        return RetrofitHelper.getService(context).postShareGoodsCall(shareGoodsCallRequest);
    }


}
