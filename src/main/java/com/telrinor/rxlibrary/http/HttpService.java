/*
 * Declares the app's server calls as Retrofit endpoints. Each method ties one request, almost all
 * of them POST, to a path template. @Path arguments fill the template's segments, a @Body argument
 * is written by the configured converter, and @Query arguments are added to the URL. Retrofit
 * builds the implementation at runtime. Each Observable sends its request only when subscribed and
 * sends it again on every new subscription, while loginForSession returns a plain Call. Several
 * paths are declared more than once with different body or response types, so callers pick the
 * variant that matches the payload they hold.
 */
package com.telrinor.rxlibrary.http;

import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.home.ApiBankAddressSelfDetail;
import com.caldemex.baselibrary.entity.home.ApiCategoryAll;
import com.caldemex.baselibrary.entity.home.ApiCategoryAllIdDetails;
import com.caldemex.baselibrary.entity.home.ApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.entity.home.ApiGoodsViewAddId;
import com.caldemex.baselibrary.entity.home.ApiGoodsfeedbackAdd;
import com.caldemex.baselibrary.entity.home.ApiShopUpgradeGoodsId;
import com.caldemex.baselibrary.entity.home.ApiUserBrandcodes;
import com.caldemex.baselibrary.entity.home.ApiUserOrderConfirmConfig;
import com.caldemex.baselibrary.entity.home.ApiUserOrderStatusNum;
import com.caldemex.baselibrary.entity.home.ApiUserVipAll;
import com.caldemex.baselibrary.entity.home.GoodsAllValuationBean;
import com.caldemex.baselibrary.entity.home.HomeAdvertiseBean;
import com.caldemex.baselibrary.entity.home.LimitBuyTimeBarBean;
import com.caldemex.baselibrary.entity.home.MallInformList;
import com.caldemex.baselibrary.entity.home.RequestAdVersion;
import com.caldemex.baselibrary.entity.home.RequestApiGoodsDetailProductList;
import com.caldemex.baselibrary.entity.home.RequestApiGoodsHistoryLimitGoods;
import com.caldemex.baselibrary.entity.home.RequestApiGoodsfeedbackAdd;
import com.caldemex.baselibrary.entity.home.RequestApiOrderVoucher;
import com.caldemex.baselibrary.entity.home.RequestAutionsSubmitBean;
import com.caldemex.baselibrary.entity.home.RequestBankAddressSelfDetail;
import com.caldemex.baselibrary.entity.home.ResponseAddOrderBean;
import com.caldemex.baselibrary.entity.home.ResponseAssetsAmountBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsBean;
import com.caldemex.baselibrary.entity.home.ResponseAutoinsSubmitBean;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;
import com.caldemex.baselibrary.entity.home.ResponseConfirmOrderGoodsBean;
import com.caldemex.baselibrary.entity.home.ResponseEvelBarBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.caldemex.baselibrary.entity.home.ResponseHotSearchBean;
import com.caldemex.baselibrary.entity.home.ResponseLimitGoodsBean;
import com.caldemex.baselibrary.entity.home.ResponsePickDaysBean;
import com.caldemex.baselibrary.entity.home.ResponseSearchResultBean;
import com.caldemex.baselibrary.entity.home.ResponseSelfPickPointBean;
import com.caldemex.baselibrary.entity.home.ResponseSpecDetailBean;
import com.caldemex.baselibrary.entity.home.ShareGoodsBean;
import com.caldemex.baselibrary.entity.home.ShopAreaOpenBean;
import com.caldemex.baselibrary.entity.home.ShopLocalCityCode;
import com.caldemex.baselibrary.entity.home.ValidAdvertiseBean;
import com.caldemex.baselibrary.entity.mine.AccountMoneyModel;
import com.caldemex.baselibrary.entity.mine.AddLabelRequest;
import com.caldemex.baselibrary.entity.mine.AddShopRequest;
import com.caldemex.baselibrary.entity.mine.AddShopSuccessBean;
import com.caldemex.baselibrary.entity.mine.AppriaseTypeBean;
import com.caldemex.baselibrary.entity.mine.BindCamiRequest;
import com.caldemex.baselibrary.entity.mine.BindMobileRequest;
import com.caldemex.baselibrary.entity.mine.BindingCardModel;
import com.caldemex.baselibrary.entity.mine.BingCardReqBody;
import com.caldemex.baselibrary.entity.mine.CanteenCountRequest;
import com.caldemex.baselibrary.entity.mine.CanteenRequest;
import com.caldemex.baselibrary.entity.mine.CanteenResponse;
import com.caldemex.baselibrary.entity.mine.CheckIfRegistered;
import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.caldemex.baselibrary.entity.mine.CheckOrderCodeRequest;
import com.caldemex.baselibrary.entity.mine.CheckOrderRequest;
import com.caldemex.baselibrary.entity.mine.CollectionCountResponse;
import com.caldemex.baselibrary.entity.mine.CollectionDataModel;
import com.caldemex.baselibrary.entity.mine.CollectionReqBody;
import com.caldemex.baselibrary.entity.mine.ConfirmEntity;
import com.caldemex.baselibrary.entity.mine.DeleteCollectionModel;
import com.caldemex.baselibrary.entity.mine.DeleteCollectionReqBody;
import com.caldemex.baselibrary.entity.mine.ForgetPasswordReqBody;
import com.caldemex.baselibrary.entity.mine.ForgetPasswordResponse;
import com.caldemex.baselibrary.entity.mine.ForgetPasswordVerifyCodeResponse;
import com.caldemex.baselibrary.entity.mine.ForgetPasswordVerityCodeReqbody;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.entity.mine.GetShopTypeBean;
import com.caldemex.baselibrary.entity.mine.GuessMayLikeModel;
import com.caldemex.baselibrary.entity.mine.GuessMayLikeReqBody;
import com.caldemex.baselibrary.entity.mine.HgdAddAddressEntity;
import com.caldemex.baselibrary.entity.mine.HgdCommentEntity;
import com.caldemex.baselibrary.entity.mine.HgdCouponCodeEntity;
import com.caldemex.baselibrary.entity.mine.HgdDeleteAddressEntity;
import com.caldemex.baselibrary.entity.mine.HgdGetGoodsCodeEntity;
import com.caldemex.baselibrary.entity.mine.HgdGetGoodsEntity;
import com.caldemex.baselibrary.entity.mine.HgdIsConfirmOrderEntity;
import com.caldemex.baselibrary.entity.mine.HgdLogisticsInfoEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderCouponListEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderDetailsEntity;
import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;
import com.caldemex.baselibrary.entity.mine.LoginReqBody;
import com.caldemex.baselibrary.entity.mine.LoginResponse;
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderReqBody;
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderResponse;
import com.caldemex.baselibrary.entity.mine.MerchantOrderListResponse;
import com.caldemex.baselibrary.entity.mine.MerchantOrderOperationResponse;
import com.caldemex.baselibrary.entity.mine.MerchantOrderReqBody;
import com.caldemex.baselibrary.entity.mine.MerchantSendCodeReqBody;
import com.caldemex.baselibrary.entity.mine.MerchantSendGoodsReqBody;
import com.caldemex.baselibrary.entity.mine.MessageResponse;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneBean;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneRequest;
import com.caldemex.baselibrary.entity.mine.ModifyShopHeadRequest;
import com.caldemex.baselibrary.entity.mine.ModifyTimeBean;
import com.caldemex.baselibrary.entity.mine.ModifyTimeRequest;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseBean;
import com.caldemex.baselibrary.entity.mine.OrderAppraiseRequest;
import com.caldemex.baselibrary.entity.mine.OrderManagerRequest;
import com.caldemex.baselibrary.entity.mine.RegisterReqBody;
import com.caldemex.baselibrary.entity.mine.RegisterResponse;
import com.caldemex.baselibrary.entity.mine.ShareGoodsCallRequest;
import com.caldemex.baselibrary.entity.mine.ShareGoodsRequest;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.caldemex.baselibrary.entity.mine.ShopInfoRequest;
import com.caldemex.baselibrary.entity.mine.ShopMoneyBean;
import com.caldemex.baselibrary.entity.mine.ShopMsgBean;
import com.caldemex.baselibrary.entity.mine.ShopTagBean;
import com.caldemex.baselibrary.entity.mine.ShopVipBean;
import com.caldemex.baselibrary.entity.mine.ShopVipInviteRequest;
import com.caldemex.baselibrary.entity.mine.SmsMessageRequest;
import com.caldemex.baselibrary.entity.mine.SubLabelBean;
import com.caldemex.baselibrary.entity.mine.SubLabelRequest;
import com.caldemex.baselibrary.entity.mine.UpGoodsRequest;
import com.caldemex.baselibrary.entity.mine.UserHeadRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.caldemex.baselibrary.entity.mine.UserInfoNameRequest;
import com.caldemex.baselibrary.entity.mine.UserInfoProfileRequest;
import com.caldemex.baselibrary.entity.mine.UserInfogenderRequest;
import com.caldemex.baselibrary.entity.mine.UserLevelAndPointBean;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;
import com.caldemex.baselibrary.entity.mine.VeridSinceQrCodeResponse;
import com.caldemex.baselibrary.entity.mine.WithDrawListReqBody;
import com.caldemex.baselibrary.entity.mine.WithdrawListModel;
import com.caldemex.baselibrary.entity.mine.WithdrawModel;
import com.caldemex.baselibrary.entity.mine.WithdrawReqBody;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.caldemex.baselibrary.entity.mine.ZitiErCodeEntity;
import com.caldemex.baselibrary.entity.mine.ZitiOrderBean;
import com.caldemex.baselibrary.entity.refund.RequestRefundEntity;
import com.caldemex.baselibrary.entity.refund.RequestRefundSubmitEntity;
import com.caldemex.baselibrary.entity.refund.ResponseRefundEntity;
import com.caldemex.baselibrary.entity.refund.ResponseRefundParamsEntity;
import com.caldemex.baselibrary.entity.refund.ResponseRefundProgressEntity;
import com.caldemex.baselibrary.entity.shop.RequestShopBean;
import com.caldemex.baselibrary.entity.shop.ResponseAreasBean;
import com.caldemex.baselibrary.entity.shop.ResponseBankBean;
import com.caldemex.baselibrary.entity.shop.ResponseCheckBean;
import com.caldemex.baselibrary.entity.shop.ResponseCityBean;
import com.caldemex.baselibrary.entity.shop.ResponseProvinceBean;
import com.caldemex.baselibrary.entity.shop.ResponseShopEditBean;
import com.caldemex.baselibrary.entity.shop.ResponseShopSaveBean;
import com.caldemex.baselibrary.entity.shop.ResponseShopWorksBean;
import com.caldemex.baselibrary.entity.shopcar.ApiCartAdd;
import com.caldemex.baselibrary.entity.shopcar.ApiCartDel;
import com.caldemex.baselibrary.entity.shopcar.ApiCartEmptied;
import com.caldemex.baselibrary.entity.shopcar.ApiCartList;
import com.caldemex.baselibrary.entity.shopcar.ApiCartModify;
import com.caldemex.baselibrary.entity.shopcar.ApiCartNum;
import com.caldemex.baselibrary.entity.shopcar.ApiGoodsGuessmeLike;
import com.caldemex.baselibrary.entity.shopcar.OrderArgsBean;
import com.caldemex.baselibrary.entity.shopcar.PayArgsBean;
import com.caldemex.baselibrary.entity.shopcar.PayResultBean;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartAdd;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartDel;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartModify;
import com.caldemex.baselibrary.entity.shopcar.RequestApiGoodsGuessmeLike;
import com.caldemex.baselibrary.request.HgdAddAddressParam;
import com.caldemex.baselibrary.request.HgdCouponTmpCodeParam;
import com.caldemex.baselibrary.request.HgdEvaluatParam;
import com.caldemex.baselibrary.request.HgdOrderCouponParam;
import com.caldemex.baselibrary.request.HgdOrderListParam;
import com.caldemex.baselibrary.request.HgdSelfTmpCodeParam;
import com.caldemex.baselibrary.request.ZitiErcodeRequest;
import com.caldemex.baselibrary.request.home.RequestAssetsAmountBody;
import com.caldemex.baselibrary.request.home.RequestBannerBody;
import com.caldemex.baselibrary.request.home.RequestCanteenGoodsListBody;
import com.caldemex.baselibrary.request.home.RequestCreateOrderBody;
import com.caldemex.baselibrary.request.home.RequestEvalListBody;
import com.caldemex.baselibrary.request.home.RequestGetPickDaysBody;
import com.caldemex.baselibrary.request.home.RequestGoodsIdList;
import com.caldemex.baselibrary.request.home.RequestGoodsListBody;
import com.caldemex.baselibrary.request.home.RequestLimitGoodsBody;
import com.caldemex.baselibrary.request.home.RequestRecommendGoodsListBody;
import com.caldemex.baselibrary.request.home.RequestSearchBody;
import com.caldemex.baselibrary.request.home.RequestSearchResultDataBody;
import com.caldemex.baselibrary.request.home.RequestSelfPointBody;
import com.caldemex.baselibrary.request.home.RequestSpecAttrsBody;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpService {
    //验证码
    @POST("api/sms/{type}/{mobile}")
    Observable<MessageResponse> sendSmsMessage(
            @Path("type") String type,
            @Path("mobile") String mobile);
    //验证码
    @POST("api/account/{type}/{capt}")
    Observable<MessageResponse> sendMessage(
            @Path("type") String type,
            @Path("capt") String mobile);
    //注册验证码
    @POST("api/user/mobile/{type}/{mobile}/{capt}")
    Observable<MessageResponse> sendRegisterSmsMessage(
            @Path("type") String type,
            @Path("mobile") String mobile,
            @Path("capt") String capt);
    //注册
    @POST("api/user/mobile/registered")
    Observable<RegisterResponse> register(@Body RegisterReqBody s);
    //校验验证码(注册)
    @POST("api/user/mobile/registered/checkcode")
    Observable<ForgetPasswordVerifyCodeResponse> registerVerifySmsCode(@Body ForgetPasswordVerityCodeReqbody s);
    //登录
    @POST("api/user/mobile/login")
    Observable<LoginResponse> login(@Body LoginReqBody s);
    //登录(用来拿 session)
    @POST("api/user/mobile/login")
    Call<LoginResponse> loginForSession(@Body LoginReqBody s);
    //忘记密码
    @POST("api/user/mobile/forget/password")
    Observable<ForgetPasswordResponse> forgetPassword(@Body ForgetPasswordReqBody s);
    //校验验证码(忘记密码)
    @POST("api/user/mobile/forgetpwd/checkcode")
    Observable<ForgetPasswordVerifyCodeResponse> verifySmsCode(@Body ForgetPasswordVerityCodeReqbody s);


    //获取店铺入驻信息
    @POST("/api/shop/verify/{verifyId}")
    Observable<ResponseShopEditBean> getApplyShopEditInfo(@Path("verifyId") int id);
    //获取店铺作者列表
    @POST("/api/shop/myworks")
    Observable<ResponseShopWorksBean> getApplyShopWorks();
    //获取地址省列表
    @POST("/api/bank/provs")
    Observable<ResponseProvinceBean> getProvinceList();
    //获取地址市列表
    @POST("/api/bank/city/{pid}")
    Observable<ResponseCityBean> getCityList(@Path("pid") int pid);
    //获取地址区县列表
    @POST("/api/bank/areas/{pid}")
    Observable<ResponseAreasBean> getAreaList(@Path("pid") int pid);
    //获取银行开户行列表
    @POST("/api/bank/banks/{areaId}")
    Observable<ResponseBankBean> getBankList(@Path("areaId") int id);
    //获取验证码
    @GET("api/capt/{type}/capt.jpg")
    Observable<ResponseBody> getValidateImage(@Path("type") String type);
    /**
     * Uses the same image path as getValidateImage but adds ?t=<time>. Each distinct time value
     * therefore gives a distinct URL, so a cache keyed by URL cannot hand back an earlier captcha
     * image. The result is a raw OkHttp ResponseBody, which the caller must read into an image and
     * close.
     */
    @GET("api/capt/{type}/capt.jpg")
    Observable<ResponseBody> getValidateImageWithTime(@Path("type") String type,@Query("t") long time);

    //校验短信验证码
    @POST("api/sms/check/{type}/{smsCode}")
    Observable<BackResult<String>> verifySmsMessage(@Path("type") String type,@Path("smsCode") String smsCode);
    //发送店铺入驻验证码
    @POST("/api/sms/shopapply/{mobile}")
    Observable<ResponseShopSaveBean> sendApplyShopMessage(@Path("mobile") String mobile);


    //保存店铺申请信息
    @POST("/api/shop/save")
    Observable<ResponseShopSaveBean> ApplyShopSave(@Body RequestShopBean body);
    //自动保险
    @POST("/api/autoins/autoins/{id}")
    Observable<ResponseAutoinsBean> getAutions(@Path("id") int type);
    //自动保险提交
    @POST("/api/autoins/apply")
    Observable<ResponseAutoinsSubmitBean> submitAutions(@Body RequestAutionsSubmitBean body);
    //检测是否提交
    @POST("/api/shop/verify/check")
    Observable<ResponseCheckBean> getShopVerifyCheck();

    /**
     * Sends RequestAssetsAmountBody to the same endpoint that getAssetsAmount2 calls with
     * CanteenCountRequest. Both parse into ResponseAssetsAmountBean, so the two differ only in
     * which request class is serialized.
     */
    @POST("api/user/assets/amount")
    Observable<ResponseAssetsAmountBean> getAssetsAmount(@Body RequestAssetsAmountBody requestCanteenCountBody);


    /**
     * *************************************首页相关api************************************
     */
    //首页轮播图
    @POST("api/banner/list/{flag}")
    Observable<BackResult<List<ResponseBannerBean>>> getBannerList(
            @Body RequestBannerBody requestBannerBody,
            @Path("flag") int flag);
    //食堂专区
    @POST("api/goods/list")
    Observable<ResponseGoodsListBean> getCanteenGoodsListData(
            @Body RequestCanteenGoodsListBody requestCanteenGoodsListBody
    );
    //商品列表数据
    @POST("api/goods/list")
    Observable<ResponseGoodsListBean> getGoodsListData(
            @Body RequestGoodsListBody requestGoodsListBody
    );
    //商品列表数据 - 推荐数据
    @POST("api/goods/index/rec")
    Observable<ResponseGoodsListBean> getGoodsListDataREC(
            @Body RequestGoodsListBody requestGoodsListBody
    );
    //推荐商品列表
    @POST("api/goods/list")
    Observable<ResponseGoodsListBean> getRecommendGoodsListData(
            @Body RequestRecommendGoodsListBody requestRecommendGoodsListBody
    );
    //猜你喜欢
    @POST("api/goods/guessmelike")
    Observable<GuessMayLikeModel> getGuessMayLike(@Body GuessMayLikeReqBody s);

    //限时购商品列表
    @POST("api/goods/limit/list")
    Observable<ResponseLimitGoodsBean> getLimitBuyGoodsListData(@Body RequestLimitGoodsBody requestLimitGoodsBody);
    //商品搜索数据
    @POST("api/goods/list")
    Observable<ResponseGoodsListBean> getSearchResultListData(@Body RequestSearchResultDataBody requestSearchResultDataBody);
    //商品搜索热词数据
    @POST("api/goods/hot/word/")
    Observable<ResponseHotSearchBean> getHotSearchData(@Body Object obj);
    //搜索页面模糊搜索数据
    @POST("api/goods/title")
    Observable<ResponseSearchResultBean> getFuzzySearchData(@Body RequestSearchBody requestSearchBody);

    /**
     * *************************************商品详情相关api************************************
     */
    //商品详情
    @POST("api/goods/detail/{id}")
    Observable<ResponseGoodsDetailInfo> getGoodsDetailInfo(@Path(value = "id") int id);
    //商品规格属性值
    @POST("api/goods/detail/product")
    Observable<ResponseSpecDetailBean> getSpecDetailInfo(@Body RequestSpecAttrsBody requestSpecAttrsBody);
    //商品评价
    @POST("api/goods/eval/list")
    Observable<GoodsAllValuationBean> getValuationsListData(@Body RequestEvalListBody requestEvalListBody);
    //商品评价比例
    @POST("api/goods/eval/stat/{id}")
    Observable<ResponseEvelBarBean> getEvelBarData(@Path(value = "id") int productId);
    //自提点列表
    @POST("api/bank/address/self")
    Observable<ResponseSelfPickPointBean> getSelfPickPointData(@Body RequestSelfPointBody body);
    //自提点详情
    @POST("api/bank/address/self/detail ")
    Observable<ApiBankAddressSelfDetail> getApiBankAddressSelfDetail(@Body RequestBankAddressSelfDetail body);
    //店铺升级商品详情
    @POST("api/shop/upgrade/{goodsId}")
    Observable<ApiShopUpgradeGoodsId> getApiShopUpgradeGoodsId(
            @Path(value = "goodsId") String goodsId);
    //商品历史限购记录
    @POST("api/goods/history/limit/goods")
    Observable<ApiGoodsHistoryLimitGoods> getApiGoodsHistoryLimitGoods(
            @Body RequestApiGoodsHistoryLimitGoods body);
    //商品详情 - 添加浏览商品
    @POST("api/goods/view/add/{id}")
    Observable<ApiGoodsViewAddId> getApiGoodsViewAddId(
            @Path(value = "id") String goodsId);


    /**
     * *************************************限时抢购相关api_start************************************
     */
    //获取限时购时间条数据
    @POST("api/goods/limit/timebar")
    Observable<BackResult<List<LimitBuyTimeBarBean>>> getTimeBarData();
    /**
     * ************************************限时抢购相关api_end*************************************
     */


    /**
     * *************************************订单相关api_start************************************
     */
    //商品的领取天数等
    @POST("api/goods/since/days")
    Observable<ResponsePickDaysBean> getSinceDays(@Body RequestGetPickDaysBody body);
    //确认订单商品信息
    @POST("api/goods/detail/product/list")
    Observable<ResponseConfirmOrderGoodsBean> getOrderGoodsInfo(@Body RequestApiGoodsDetailProductList body);
    //校验用户订单码
    @POST("api/order/checkcode")
    Observable<BackResult> verifyUserOrderCode(@Body CheckOrderCodeRequest body);
    //创建运费订单，用于提交订单
    @POST("api/user/order/add")
    Observable<ResponseAddOrderBean> createGoodsOrder(@Body RequestCreateOrderBody body);
    //订单预支付接口
    @POST("api/user/order/prepay/{orderNo}")
    Observable<BackResult<OrderArgsBean>> getOrderArgs(@Path(value = "orderNo") String orderNo);
    //订单预支付接口-开通会员
    @POST("api/user/order/prepay/info/m/{orderNo}")
    Observable<BackResult<PayArgsBean>> getPayArgs(@Path(value = "orderNo") String orderNo);
    /**
     * ************************************订单相关api_end*************************************
     */

    //支付结果查询
    @POST("https://cashier.example/v3/cash/query/pay/result")
    Observable<BackResult<PayResultBean>> getPayResult(@Body RequestApiOrderVoucher phone);

    /*
    * 我的相关接口
    * */
    @POST("api/account/bankcard/bind")
    Observable<BindingCardModel> bindingCard(@Body BingCardReqBody s);

    @POST("api/user/brandcodes")
    Observable<ApiUserBrandcodes> getUserBrandcodes();

    /**
     * The withdrawal amount and target travel in WithdrawReqBody. The reply arrives as
     * WithdrawModel rather than the BackResult wrapper, so callers read status from that model's
     * own fields.
     */
    @POST("api/account/withdraw/apply")
    Observable<WithdrawModel> getWithDraw(@Body WithdrawReqBody s);

    /**
     * A POST with no parameters. The available balance comes back in AccountMoneyModel.
     */
    @POST("api/account/available/amount")
    Observable<AccountMoneyModel> getAccountMoney();

    /**
     * The converter serializes the feedback payload from RequestApiGoodsfeedbackAdd.
     */
    @POST("api/goodsfeedback/add")
    Observable<ApiGoodsfeedbackAdd> apiGoodsfeedbackAdd(
            // 身体
            @Body RequestApiGoodsfeedbackAdd body
    );
    /**
     * WithDrawListReqBody carries the list filter or paging for the withdrawal history. The reply
     * is a WithdrawListModel.
     */
    @POST("api/account/withdraw/flow")
    Observable<WithdrawListModel> getWithDrawList(@Body WithDrawListReqBody s);

    /**
     * Bodyless POST that returns the count of the user's favorites. It pairs with
     * getCollectionData below, which returns the items themselves.
     */
    @POST("api/user/favorites/num")
    Observable<CollectionCountResponse> getCollectionCount();

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segment in the base URL. This is unlike the relative "api/..." paths around it, which do
     * keep that segment.
     */
    @POST("/api/user/asset/flow")
    Observable<CanteenResponse> getCanteenList(@Body CanteenRequest requestBody);

    /**
     * Second typing of the assets-amount endpoint, called with CanteenCountRequest. It returns the
     * same ResponseAssetsAmountBean as getAssetsAmount.
     */
    @POST("api/user/assets/amount")
    Observable<ResponseAssetsAmountBean> getAssetsAmount2(@Body CanteenCountRequest canteenCountRequest);

    /**
     * Fetches the favorites list for the filter held in CollectionReqBody.
     */
    @POST("api/user/favorites/list")
    Observable<CollectionDataModel> getCollectionData(@Body CollectionReqBody s);

    /**
     * Shares its path with cancelCollection. This variant sends DeleteCollectionReqBody and parses
     * DeleteCollectionModel, whereas cancelCollection sends a goods-id list and expects
     * BackResult<Boolean>.
     */
    @POST("api/user/favorites/del")
    Observable<DeleteCollectionModel> deleteCollection(@Body DeleteCollectionReqBody s);

    /**
     * The shop types come back as a list inside the generic BackResult wrapper. An empty list is
     * therefore a normal reply and must be told apart from a failed call.
     */
    @POST("api/genre/genres")
    Observable<BackResult<List<GetShopTypeBean>>> getShopType();

    /**
     * Bodyless POST. The user profile is read from BackResult's typed data.
     */
    @POST("api/user/info")
    Observable<BackResult<UserInfoBean>> getUserInfo();

    /**
     * Separate endpoint under api/user/info that returns level and points as
     * UserLevelAndPointBean.
     */
    @POST("api/user/info/ext")
    Observable<BackResult<UserLevelAndPointBean>> getUserLevelAndPoint();

    /**
     * The shopId string is put into the path URL-encoded, so a value containing "/" or spaces is
     * escaped instead of adding path segments.
     */
    @POST("api/bank/area/list/{shopId}")
    Observable<BackResult<List<GetAddressListBean>>> getShopBankAreaList( @Path(value = "shopId") String shopId);

    /**
     * Overloads getAddressList(). Java picks this one when a pid String is passed and the
     * no-argument one otherwise. It also reuses the bank-areas template that getAreaList calls
     * with an int. That int version uses a leading slash and a different response type, and the
     * two reach the same URL only when the base URL has no path of its own.
     */
    @POST("api/bank/areas/{pid}")
    Observable<BackResult<List<GetAddressListBean>>> getAddressList( @Path(value = "pid") String pid);

    /**
     * Overloads getBankList(int). Passing an int picks the "/api/bank/banks" version that returns
     * ResponseBankBean. Passing a String picks this relative-path version, which returns
     * BackResult<List<GetBankListBean>>.
     */
    @POST("api/bank/banks/{areaId}")
    Observable<BackResult<List<GetBankListBean>>> getBankList(@Path(value = "areaId") String areaId);

    /**
     * Reads shop details from the verify/info endpoint. getShopMsg2 below reads the plain info
     * endpoint into the same ShopMsgBean type.
     */
    @POST("api/shop/verify/info/{shopId}")
    Observable<BackResult<ShopMsgBean>> getShopMsg(@Path(value = "shopId") String shopId);

    /**
     * Same response type as getShopMsg but a different server path. Callers choose by which record
     * they need, not by the data's shape.
     */
    @POST("api/shop/info/{shopId}")
    Observable<BackResult<ShopMsgBean>> getShopMsg2(@Path(value = "shopId") String shopId);

    /**
     * The "ext" endpoint for a shop gives its money figures as ShopMoneyBean.
     */
    @POST("api/shop/info/ext/{shopId}")
    Observable<BackResult<ShopMoneyBean>> getShopMoney(@Path(value = "shopId") String shopId);

    /**
     * The shop or item id goes into the path. The reply is a list of appraisal categories,
     * presumably with counts, inside BackResult.
     */
    @POST("api/shop/eval/comment/{id}")
    Observable<BackResult<List<AppriaseTypeBean>>> getAppriaseCount(@Path(value = "id")String id);

    /**
     * OrderAppraiseRequest carries the shop and filter for the appraisal list. The items come back
     * as List<OrderAppraiseBean>.
     */
    @POST("api/shop/eval/list")
    Observable<BackResult<List<OrderAppraiseBean>>> getAppraise(@Body OrderAppraiseRequest body);

    /**
     * The data field of the reply is typed as a String, so whatever the server puts there is read
     * as text.
     */
    @POST("api/shop/tag/add")
    Observable<BackResult<String>> addLabel(@Body AddLabelRequest body);

    /**
     * Declared with the raw BackResult type, so callers get no typed data field and should rely
     * only on the wrapper's status fields.
     */
    @POST("api/user/mobile/binding")
    Observable<BackResult> bindMobile(@Body BindMobileRequest body);

    /**
     * Takes shopId as a String path value and returns the shop's tags as a list.
     */
    @POST("api/shop/tag/list/{shopId} ")
    Observable<BackResult<List<ShopTagBean>>> getTagListRequest(@Path(value = "shopId") String id);

    /**
     * Overloads the two-argument sendSmsMessage on the same path template. This version also posts
     * SmsMessageRequest as the body and parses a BackResult instead of MessageResponse. The
     * compiler picks the version by argument count.
     */
    @POST("api/sms/{type}/{mobile}")
    Observable<BackResult> sendSmsMessage(@Path(value = "type") String type,
                                          @Path(value = "mobile") String phone,
                                          @Body SmsMessageRequest smsMessageRequest);

    /**
     * First of four methods posting to api/user/info/edit. Each sends its own request class, so
     * which profile fields reach the server depends on which class that overload serializes.
     */
    @POST("api/user/info/edit")
    Observable<BackResult> modifyUserInfoGender(@Body UserInfogenderRequest userInfoRequest);

    /**
     * Same edit endpoint as the gender update. Only the body type differs, here carrying the
     * avatar data.
     */
    @POST("api/user/info/edit")
    Observable<BackResult> modifyUserHead(@Body UserHeadRequest userHeadRequest);

    /**
     * Same edit endpoint again, with a body that carries the display name.
     */
    @POST("api/user/info/edit")
    Observable<BackResult> modifyUserInfoName(@Body UserInfoNameRequest userInfoRequest);

    /**
     * Last variant of the profile edit endpoint, with a body that carries the profile text.
     */
    @POST("api/user/info/edit")
    Observable<BackResult> modifyUserInfoProfile(@Body UserInfoProfileRequest userInfoRequest);

    /**
     * Removing a tag returns SubLabelBean data, unlike addLabel, whose data is a String.
     */
    @POST("api/shop/tag/delete")
    Observable<BackResult<SubLabelBean>> subLabel(@Body SubLabelRequest subLabelRequest);
    //修改店铺头像
    @POST("api/shop/verify/info/edit")
    Observable<BackResult> modifyShopHeadRequest(@Body ModifyShopHeadRequest modifyShopHeadRequest);
    //修改店铺营业时间
    @POST("api/shop/verify/info/edit")
    Observable<BackResult<ModifyTimeBean>> modifyTimeRequest(@Body ModifyTimeRequest modifyTimeRequest);


    /**
     * Third method on the shop verify/info/edit endpoint. Like the avatar and business-hours
     * edits, the request class decides which shop field is sent.
     */
    @POST("api/shop/verify/info/edit")
    Observable<BackResult<ModifyPhoneBean>> modifyPhoneRequest(@Body ModifyPhoneRequest modifyPhoneRequest);

    /**
     * Puts a shop's goods up for sale. It shares UpGoodsRequest with downShopGoods, so only the
     * path decides the direction.
     */
    @POST("api/user/shop/goods/up")
    Observable<BackResult> upShopGoods(@Body UpGoodsRequest body);

    /**
     * Takes down a shop's goods using the same request body as upShopGoods. Sending a body to the
     * wrong one of the two reverses the intended action.
     */
    @POST("api/user/shop/goods/down")
    Observable<BackResult> downShopGoods(@Body UpGoodsRequest body);

    //获取表格二维码
    @POST("api/shop/tablenum/qrcode/{tableNum}")
    Observable<BackResult<String>> getTableQRCode(@Path(value = "tableNum") String id);

    //获取店铺的VIP
    @POST("api/user/shop/vip/{shopId}")
    Observable<ShopVipBean> getUsertShopVip(@Path(value = "shopId") String shopId);
    //获取用户的VIP
    @POST("api/user/vip/all")
    Observable<ApiUserVipAll> getApiUserVipAll();

    // 提货方式查询接口
    @POST("api/user/order/confirm/config")
    Observable<ApiUserOrderConfirmConfig> getApiUserOrderConfirmConfig();

    /**
     * 兑换码
     */
    @POST("/api/vipcard/verify")
    Observable<BackResult> verifyVipCard(@Body BindCamiRequest CamiRequest);

    /**
     * Saves a shop goods item from UserShopGoodsSaveRequest. The raw BackResult carries only
     * status.
     */
    @POST("api/user/shop/goods/save")
    Observable<BackResult> addShopGoods(@Body UserShopGoodsSaveRequest msg);

    //商家端在线和离线订单接口
    @POST("api/shop/order/list")
    Observable<MerchantOnOffLineOrderResponse> getOnLineOrderManagerInfo(@Body MerchantOnOffLineOrderReqBody body);

    /**
     * Requests the shop's online goods listing. The payload is typed as ShopInfoBean inside
     * BackResult.
     */
    @POST("api/user/shop/goods/list")
    Observable<BackResult<ShopInfoBean>> getOnLineShopInfo(@Body ShopInfoRequest body);

    //商家端需求逻辑
    @POST("api/shop/order/list")
    Observable<BackResult> getOrderManagerList(@Body OrderManagerRequest body);

    /**
     * Shares its path with checkOrderRequestKotlin. This version parses a BackResult list of
     * CheckOrderBean, so the two calls read one server reply into different Java shapes.
     */
    @POST("api/shop/order/coupon/list")
    Observable<BackResult<List<CheckOrderBean>>> checkOrderRequest(@Body CheckOrderRequest body);

    /**
     * Second typing of the coupon-list endpoint. It sends MerchantOrderReqBody and parses
     * MerchantOrderListResponse.
     */
    @POST("api/shop/order/coupon/list")
    Observable<MerchantOrderListResponse> checkOrderRequestKotlin(@Body MerchantOrderReqBody merchantOrderReqBody);

    /**
     * Submits a shop application. The data of the reply is typed as AddShopSuccessBean.
     */
    @POST("api/shop/apply")
    Observable<BackResult<AddShopSuccessBean>> addShop(@Body AddShopRequest msg);

    /**
     * Despite the merchant-flavoured return type, this posts CheckIfRegistered to the mobile
     * registration check. The outcome is read from MerchantOrderOperationResponse.
     */
    @POST("api/user/mobile/register/check")
    Observable<MerchantOrderOperationResponse> cheIfRegisteredRequest(@Body CheckIfRegistered checkIfRegistered);

    /**
     * Paged or filtered user order list, driven by HgdOrderListParam.
     */
    @POST("api/user/order/list")
    Observable<HgdOrderListEntity> getOrderList(@Body HgdOrderListParam request);

    /**
     * The order number is URL-encoded into the path. Each subscription to the Observable sends a
     * new detail request.
     */
    @POST("api/user/order/detail/{orderNo}")
    Observable<HgdOrderDetailsEntity> getOrderDetails(@Path("orderNo") String orderNo);

    /**
     * Overload with no arguments that lists the user's saved delivery addresses. Unlike
     * getAddressList(String), it reads the user address book, not bank areas.
     */
    @POST("api/user/addr/list")
    Observable<BackResult<List<ZSelectAddressEntity>>> getAddressList();

    /**
     * Shares HgdAddAddressParam and HgdAddAddressEntity with editAddress. Only the add path makes
     * the server create a new entry.
     */
    @POST("api/user/addr/add")
    Observable<HgdAddAddressEntity> addAddress(@Body HgdAddAddressParam request);

    /**
     * Same body and reply types as addAddress, but the edit path updates an existing address. The
     * param must therefore identify which address it changes.
     */
    @POST("api/user/addr/edit")
    Observable<HgdAddAddressEntity> editAddress(@Body HgdAddAddressParam request);

    /**
     * The long address id is turned into its decimal string for the path segment.
     */
    @POST("api/user/addr/delete/{addressId}")
    Observable<HgdDeleteAddressEntity> deleteAddress(@Path("addressId") long addressId);

    /**
     * Marks one address as the default. The reply returns the resulting address list, so callers
     * can redraw without calling getAddressList again.
     */
    @POST("api/user/addr/def/{addressId}")
    Observable<BackResult<List<ZSelectAddressEntity>>> setDefauleAddress(@Path("addressId") String addressId);

    /**
     * The merchant issues an order coupon code from MerchantSendCodeReqBody.
     */
    @POST("api/order/coupon/create")
    Observable<MerchantOrderOperationResponse> merchantSendCode(@Body MerchantSendCodeReqBody msg);

    /**
     * Combines a path value and a body. The shop order number picks the order, and
     * MerchantSendGoodsReqBody carries the delivery details.
     */
    @POST("api/shop/order/deliver/{shopOrderNo}")
    Observable<MerchantOrderOperationResponse> merchantSendGoods(@Path("shopOrderNo") String shopOrderNo, @Body MerchantSendGoodsReqBody msg);

    /**
     * Cancels a user order. The reply reuses HgdDeleteAddressEntity as a plain status shape.
     */
    @POST("api/user/order/cancel/{orderNo}")
    Observable<HgdDeleteAddressEntity> cancelOrder(@Path("orderNo") String orderNo);

    /**
     * Shop-side order deletion under api/shop. deleteOrder below is the user-side call on
     * api/user.
     */
    @POST("api/shop/order/del/{orderNo}")
    Observable<MerchantOrderOperationResponse> merchantdelOrder(@Path("orderNo") String orderNo);

    /**
     * User-side deletion of an order by number, with the same status reply type as cancelOrder.
     */
    @POST("api/user/order/del/{orderNo}")
    Observable<HgdDeleteAddressEntity> deleteOrder(@Path("orderNo") String orderNo);

    /**
     * Bodyless POST that returns order counts per status in ApiUserOrderStatusNum.
     */
    @POST("api/user/order/status/num")
    Observable<ApiUserOrderStatusNum> getOrderStatusNum();

    /**
     * Creates a pickup QR code from ZitiErcodeRequest. It is a separate endpoint from
     * getGoodsByselfTempCode1, despite the similar name.
     */
    @POST("api/pickup/qrcode/create")
    Observable<ZitiErCodeEntity> getGoodsByselfTempCode(@Body ZitiErcodeRequest request);

    /**
     * Asks for a temporary self-pickup code on the order "since" endpoint. The reply type is
     * shared with getCouponTempCode.
     */
    @POST("api/order/since/tmpcode")
    Observable<HgdGetGoodsCodeEntity> getGoodsByselfTempCode1(@Body HgdSelfTmpCodeParam request);

    /**
     * Temporary coupon code request. Its reply parses into the same HgdGetGoodsCodeEntity as the
     * self-pickup code.
     */
    @POST("api/order/coupon/tmpcode")
    Observable<HgdGetGoodsCodeEntity> getCouponTempCode(@Body HgdCouponTmpCodeParam request);

    /**
     * Loads the refund parameters for one sub-order, identified by userSubOrderNo in the path.
     */
    @POST("api/user/order/refund/info/{userSubOrderNo}")
    Observable<ResponseRefundParamsEntity> getRefundDetails(@Path("userSubOrderNo") String userSubOrderNo);

    /**
     * Submits the refund request. Its reply is read into the same ResponseRefundParamsEntity that
     * getRefundDetails returns.
     */
    @POST("api/user/order/apply/refund/")
    Observable<ResponseRefundParamsEntity> applyRefund(@Body RequestRefundSubmitEntity requestRefundSubmitEntity);

    /**
     * Polls the refund progress of a sub-order, using the same id that getRefundDetails takes.
     */
    @POST("api/user/order/query/refund/process/{userSubOrderNo}")
    Observable<ResponseRefundProgressEntity> getRefundProgress(@Path("userSubOrderNo") String userSubOrderNo);

    /**
     * Leading slash, so this resolves from the host root rather than under the base URL path. The
     * after-sale list is filtered by RequestRefundEntity.
     */
    @POST("/api/user/order/customer/list")
    Observable<ResponseRefundEntity> getRefundList(@Body RequestRefundEntity requestRefundEntity);

    /**
     * Verifies a scanned temporary self-pickup QR code, passed as a path segment.
     */
    @POST("api/order/since/verid/{tmpQrCode}")
    Observable<VeridSinceQrCodeResponse> verifySelfTakeQrCode(@Path("tmpQrCode") String tmpQrCode);

    /**
     * Takes two path values in the order code, then orderNo. Swapping the arguments sends each
     * value into the other's segment without any compile-time error.
     */
    @POST("api/user/order/confirm/take/{code}/{orderNo}")
    Observable<ConfirmEntity> confirmOrderTake(@Path("code") String code, @Path("orderNo") String orderNo);

    /**
     * Confirms an order with only the order number, unlike confirmOrderTake, which also needs a
     * code.
     */
    @POST("api/user/order/confirm/{orderNo}")
    Observable<ConfirmEntity> confirmOrder(@Path("orderNo") String orderNo);

    /**
     * Reads the self-pickup details for an order as HgdGetGoodsEntity.
     */
    @POST("api/user/order/since/{orderNo}")
    Observable<HgdGetGoodsEntity> getGoodsByselfInfo(@Path("orderNo") String orderNo);

    /**
     * Fetches the logistics tracking for a user order number.
     */
    @POST("api/user/order/logistics/{userOrderNo}")
    Observable<HgdLogisticsInfoEntity> getLogisticsInfo(@Path("userOrderNo") String userOrderNo);

    /**
     * Lists order coupons filtered by HgdOrderCouponParam.
     */
    @POST("api/order/coupon/list")
    Observable<HgdOrderCouponListEntity> getOrderCouponList(@Body HgdOrderCouponParam request);

    /**
     * Gets the existing evaluations for an order as HgdCommentEntity.
     */
    @POST("api/user/order/eval/list/{orderNo}")
    Observable<HgdCommentEntity> getEvaluatesInfo(@Path("orderNo") String orderNo);

    /**
     * Checks whether an evaluation can be submitted for the order before summitEvaluat is called.
     */
    @POST("api/user/order/eval/checksubmit/{userOrderNo}")
    Observable<HgdIsConfirmOrderEntity> isConfirmOrder(@Path("userOrderNo") String userOrderNo);

    /**
     * The order number goes in the path and the evaluation content in HgdEvaluatParam. The reply
     * reuses the generic status entity.
     */
    @POST("api/user/order/evelsubmit/{orderNo}")
    Observable<HgdDeleteAddressEntity> summitEvaluat(@Path("orderNo") String orderNo, @Body HgdEvaluatParam request);

    /**
     * Shows the coupon code attached to a user order.
     */
    @POST("api/user/order/viewcouponcode/{userOrderNo}")
    Observable<HgdCouponCodeEntity> viewCouponCode(@Path("userOrderNo") String userOrderNo);

    /**
     * Uses a pickup code to list the orders waiting for confirmation. It returns
     * ZitiOrderBean.DataBean items, not whole ZitiOrderBean objects.
     */
    @POST("api/user/order/take/confirm/list/{code}")
    Observable<BackResult<List<ZitiOrderBean.DataBean>>> confirmOrderTakeList(@Path("code") String code);

    /**
     * Lists the goods of one order as whole ZitiOrderBean objects inside BackResult.
     */
    @POST("api/user/order/goods/list/{orderNo}")
    Observable<BackResult<List<ZitiOrderBean>>> getZiti(@Path("orderNo") String orderNo);

    //店铺附近
    @POST("shop/local/{cityCode}")
    Observable<ShopLocalCityCode> getShopLocalCityCode(@Path("cityCode") String cityCode);
    //店铺区域开启通道情况
    @POST("shop/area/open")
    Observable<ShopAreaOpenBean> getShopAreaOpen();
    //店铺邀请
    @POST("shop/lyg/vip/invite")
    Observable<BackResult> shopVipInvite(@Body ShopVipInviteRequest shopVipInviteRequest);
    //首页活动
    @POST("/api/goods/advert/valid")
    Observable<ValidAdvertiseBean> validHomeAdvertise(@Body RequestAdVersion requestAdVersion);

    //首页活动信息
    @POST("/api/goods/advert/info")
    Observable<HomeAdvertiseBean> getHomeAdvertise();

    // 首页通知列表信息
    @POST("api/inform/list")
    Observable<MallInformList> apiInformList();
    //分销商品详情
    @POST("api/share/goods")
    Observable<BackResult<ShareGoodsBean>> getShareGoodsDetail(@Body ShareGoodsRequest shareGoodsRequest);
    //分销商品点击
    @POST("api/share/goods/call")
    Observable<BackResult> postShareGoodsCall(@Body ShareGoodsCallRequest shareGoodsCallRequest);

    // 添加至购物车
    @POST("api/cart/add")
    Observable<ApiCartAdd> apiCartAdd(
            // 身体
            @Body RequestApiCartAdd body
    );
    /**
     * Removes cart entries described by RequestApiCartDel.
     */
    @POST("api/cart/del")
    Observable<ApiCartDel> apiCartDel(
            // 身体
            @Body RequestApiCartDel body
    );
    /**
     * Bodyless POST that clears the whole cart on the server.
     */
    @POST("api/cart/emptied")
    Observable<ApiCartEmptied> apiCartEmptied();
    /**
     * Fetches the current cart contents, with no request body.
     */
    @POST("api/cart/list")
    Observable<ApiCartList> apiCartList();
    /**
     * Changes cart entries, such as quantity, through RequestApiCartModify.
     */
    @POST("api/cart/modify")
    Observable<ApiCartModify> apiCartModify(
            // 身体
            @Body RequestApiCartModify body
    );
    /**
     * Returns the cart item count, which is cheaper than loading the full list.
     */
    @POST("api/cart/num")
    Observable<ApiCartNum> apiCartNum();
    /**
     * Bodyless POST that returns the full category tree.
     */
    @POST("api/category/all")
    Observable<ApiCategoryAll> apiCategoryAll();

    /**
     * The category id is sent as a URL query parameter on a POST with no body. Retrofit leaves the
     * parameter out entirely when categoryId is null.
     */
    @POST("api/category/all/id")
    Observable<ApiCategoryAllIdDetails> apiCategoryAllId(
            // 字符串，id
            @Query("categoryId") String categoryId
    );
    //商品猜你喜欢
    @POST("api/goods/guessmelike")
    Observable<ApiGoodsGuessmeLike> apiGoodsGuessmeLike(
            // 身体
            @Body RequestApiGoodsGuessmeLike body
    );
    // 固定分类信息
    @POST("api/category/fixed/info")
    Observable<BackResult<List<ResponseCategoryHorBean>>> getCanteenGoodsListData();
    //收藏商品
    @POST("api/user/favorites/add")
    Observable<BackResult<Boolean>> addCollection(@Body RequestGoodsIdList body);

    /**
     * Same path as deleteCollection, but the body is a goods-id list and the data is a Boolean.
     * Callers holding goods ids use this one rather than DeleteCollectionReqBody.
     */
    @POST("api/user/favorites/del")
    Observable<BackResult<Boolean>> cancelCollection(@Body RequestGoodsIdList body);

}
