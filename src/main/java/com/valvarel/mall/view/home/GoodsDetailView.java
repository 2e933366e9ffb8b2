/*
 * Goods detail screen contract. The presenter delivers banner image URLs and the detail bean. It
 * also passes the Autions data with its submit result, a view-record id, the collect outcome as a
 * flag plus message, user brand codes and share data. It can ask the view to show a popup, start
 * sharing, or finish with a message.
 */
package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;
import com.caldemex.baselibrary.entity.home.ApiGoodsViewAddId;
import com.caldemex.baselibrary.entity.home.ApiUserBrandcodes;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsSubmitBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.caldemex.baselibrary.entity.home.ShareGoodsBean;

import java.util.List;

public interface GoodsDetailView extends BaseView {

    void setBannerData(List<String> bannerUrlList);

    void setGoodsDetailData(ResponseGoodsDetailInfo.ApiResultGoodsDetailBean apiResultGoodsDetailBean);

    void setAutionsData(ResponseAutoinsBean autionsData);
    void submitAutionsData(ResponseAutoinsSubmitBean submitData);
    void showPopupWindow();

    void setApiGoodsViewAddId(ApiGoodsViewAddId apiGoodsViewAddId);

    void setCollectResult(boolean isok, String msg);

    void shouldFinishActivity(String msg);
    void setUserBrandcodes(List<ApiUserBrandcodes.ApiResultEntity> data);
    void handleShareGoodsCall();
    void handleShareGoods(ShareGoodsBean shareGoodsBean);
}
