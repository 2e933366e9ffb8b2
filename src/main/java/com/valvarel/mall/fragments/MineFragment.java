/*
 * Drives the user's personal-center screen: once the lazy fragment's view is loaded, it binds
 * views, attaches click handlers, builds the presenter and asks it for the user profile and the
 * order-status counts. The presenter replies through onUserInfoCallBack and
 * onUserOrderStatusNumCallBack, which fill the header, the tag flow layout, the merchant entries
 * and the per-status badges. The same two requests are sent again on the RxBus strings
 * "uploadsuccess" and "loginsuccess", on the login callback, on the retry button and when the
 * fragment becomes visible. Clicks open the order, settings, address, collection, canteen and shop
 * screens or the dialer, and the shop-application entry first asks the server for the verification
 * state.
 */
package com.valvarel.mall.fragments;

import activity.LZHMerchantQcodeActivity;
import activity.ZhlCanteenActivity;
import activity.ZhlCollectionActivity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.ZhlLoginCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.BindPhoneActivity;
import com.valvarel.mall.activity.mine.EditUserMsgActivity;
import com.valvarel.mall.activity.mine.HgdMyOrderActivity;
import com.valvarel.mall.activity.mine.MineSettingActivity;
import com.valvarel.mall.activity.mine.ShopHomePageActivity;
import com.valvarel.mall.activity.mine.ZAddressManagerActivity;
import com.valvarel.mall.activity.mine.model.LBMineFragmentModel;
import com.valvarel.mall.activity.mine.persenter.LBMineFragmentPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBMineFragmentContract;
import com.valvarel.mall.activity.refund.ZOrderRefundActivity;
import com.valvarel.mall.activity.shop.ApplyShopActivity;
import com.valvarel.mall.activity.shop.ApplyShopResultActivity;
import com.valvarel.mall.view.mine.BrandFlowLayout;
import com.valvarel.mall.view.mine.BrandFlowLayoutTextView;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.home.ApiUserOrderStatusNum;
import com.caldemex.baselibrary.entity.mine.UserInfoBean;
import com.caldemex.baselibrary.entity.shop.ResponseCheckBean;
import com.caldemex.baselibrary.entity.shop.ResponseShopWorksBean;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.telrinor.constant.ConstantKotlin;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Acts as the view for LBMineFragmentPersenter, as its own click listener for every entry on the
 * page, and as the login callback target.
 */
public class MineFragment extends LazyFragment
        implements View.OnClickListener, LBMineFragmentContract.MineFragmentView, ZhlLoginCallBack {

    private ImageView mUserMsg, mIvSetting, mIvMessage;
    private TextView mUserName, mUserMember, mUserSummary, mTvDfkNum, mTvDfhNum, mTvDshNum, mTvDpjNum;
    private RelativeLayout mMineOrder, mYoucai, mBindPhone, mMineStore, mAddMerchant;
    private RelativeLayout mCanteenLayout, mMineAddress, mWeiXin, mContract, mIsMerchant;
    private LinearLayout mOperationOne, mOperationTwo, mOperationThree, mOperationFour, mOperationFive;

    /**
     * Latest profile received, null until the first non-null onUserInfoCallBack; it is also what
     * the avatar click hands to the edit screen.
     */
    private UserInfoBean mUserInfoBean;

    /**
     * Created in initData, so it is null until onRealViewLoaded has run; setUserVisibleHint checks
     * for that before using it.
     */
    public LBMineFragmentPersenter mPresenter;
    /**
     * Kept so onDestroy can unregister the bus subscription made in initRxBus.
     */
    private Disposable mSubscription;
    private LinearLayout nologinLayout, me_recommend_no_network;
    private BrandFlowLayout brandFlowLayout;
    private ZhlButtonView noLogin, me_try_again;

    /**
     * Shop id sent to ShopHomePageActivity; it stays 49 until onUserInfoCallBack replaces it with
     * the user's first shop id.
     */
    private int shopid = 49;
    @Override
    protected int getResId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // Order matters: views must be found before listeners are attached, and initData must
        // create mPresenter before any bus event or retry tap can call it.
        initView(view);
        initListener();
        initData();
        initRxBus();
    }

    private void initRxBus() {
        // Both recognised strings trigger the same profile and order-count refresh; any other
        // String posted on the bus is ignored.
        mSubscription = RxBus.getDefault().toObservable(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        if ("uploadsuccess".equals(string)) {
                            mPresenter.getUserInfo();
                            mPresenter.getOrderStatus();
                        } else if ("loginsuccess".equals(string)) {
                            mPresenter.getUserInfo();
                            mPresenter.getOrderStatus();
                        }
                    }
                });
    }

    private void initData() {
        // The model gets the host activity and the presenter gets this fragment as its view, so
        // results come back through the callback methods below.
        mPresenter = new LBMineFragmentPersenter(new LBMineFragmentModel(getActivity()), this);
        mPresenter.getUserInfo();
        mPresenter.getOrderStatus();
    }

    private void initListener() {
        mUserMsg.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mIvMessage.setOnClickListener(this);
        mMineOrder.setOnClickListener(this);
        mOperationOne.setOnClickListener(this);
        mOperationTwo.setOnClickListener(this);
        mOperationThree.setOnClickListener(this);
        mOperationFour.setOnClickListener(this);
        mOperationFive.setOnClickListener(this);
        mYoucai.setOnClickListener(this);
        mBindPhone.setOnClickListener(this);
        mMineStore.setOnClickListener(this);
        mMineAddress.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
        mIsMerchant.setOnClickListener(this);
        mAddMerchant.setOnClickListener(this);
        mContract.setOnClickListener(this);
        mCanteenLayout.setOnClickListener(this);
    }

    private void initView(View view) {
        mUserMsg = view.findViewById(R.id.iv_mine_photo);
        mUserName = view.findViewById(R.id.tv_mine_user_name);
        mUserMember = view.findViewById(R.id.tv_mine_user_member);
        mUserSummary = view.findViewById(R.id.tv_mine_user_integral);

        mTvDfkNum = view.findViewById(R.id.tv_dfk_num);
        mTvDfhNum = view.findViewById(R.id.tv_dfh_num);
        mTvDshNum = view.findViewById(R.id.tv_dsh_num);
        mTvDpjNum = view.findViewById(R.id.tv_dpj_num);

        mIvSetting = view.findViewById(R.id.ivbtn_center_top_setting);
        mIvMessage = view.findViewById(R.id.iv_center_top_msg);

        mMineOrder = view.findViewById(R.id.rl_person_center_order);
        mOperationOne = view.findViewById(R.id.ll_person_center_operation_one);
        mOperationTwo = view.findViewById(R.id.ll_person_center_operation_two);
        mOperationThree = view.findViewById(R.id.ll_person_center_operation_three);
        mOperationFour = view.findViewById(R.id.ll_person_center_operation_four);
        mOperationFive = view.findViewById(R.id.ll_person_center_operation_five);

        mYoucai = view.findViewById(R.id.rl_person_center_operation_type_youcai);
        mBindPhone = view.findViewById(R.id.rl_person_center_operation_type_one);
        mMineStore = view.findViewById(R.id.rl_person_center_operation_type_two);
        mMineAddress = view.findViewById(R.id.rl_person_center_operation_type_three);
        mWeiXin = view.findViewById(R.id.rl_person_center_operation_type_four);
        //食堂会员卡
        mCanteenLayout = view.findViewById(R.id.item_canteen_voucher);

        mIsMerchant = view.findViewById(R.id.rl_person_center_operation_type_five);
        mAddMerchant = view.findViewById(R.id.rl_person_center_operation_type_six);
        mContract = view.findViewById(R.id.rl_person_center_operation_type_seven);
        me_recommend_no_network = view.findViewById(R.id.me_recommend_no_network);
        me_try_again = view.findViewById(R.id.me_try_again);
        // Retry for the no-network panel just reissues both requests; the panel is hidden again
        // once a non-null profile arrives.
        me_try_again.setOnNoMultiClickListener(new ZhlButtonView.OnNoMultiClickListener() {
            @Override
            public void onNoMultiClick(View v) {
                mPresenter.getUserInfo();
                mPresenter.getOrderStatus();
            }
        });
        noLogin = view.findViewById(R.id.nologin);
        nologinLayout = view.findViewById(R.id.me_nologin);
        brandFlowLayout = view.findViewById(R.id.bf_flowlayout);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription so the bus no longer holds the Consumer, which references
        // this fragment, after it is destroyed.
        RxBus.getDefault().unregisteredAll(mSubscription);
    }

    @Override
    public void onClick(View view) {
        // One order-list intent is built up front and reused by the five order cases: the main
        // order row sends OrderType 0 and operation rows one to four send 1 to 4, while other
        // cases ignore it.
        Intent intent = new Intent(getActivity(), HgdMyOrderActivity.class);
        switch (view.getId()) {
            case R.id.iv_mine_photo:
                //编辑 用户资料
                Intent userInfoIntent = new Intent(getActivity(), EditUserMsgActivity.class);
                // Sends whatever profile is held, which is null if no profile has arrived yet.
                userInfoIntent.putExtra("userinfo", mUserInfoBean);
                startActivity(userInfoIntent);
                return;
            case R.id.ivbtn_center_top_setting:
                //设置
                startActivity(new Intent(getActivity(), MineSettingActivity.class));
                return;
            case R.id.rl_person_center_order:
                //我的订单
                intent.putExtra("OrderType", 0);
                startActivity(intent);
                return;
            case R.id.ll_person_center_operation_one:
                intent.putExtra("OrderType", 1);
                startActivity(intent);
                return;
            case R.id.ll_person_center_operation_two:
                intent.putExtra("OrderType", 2);
                startActivity(intent);
                return;
            case R.id.ll_person_center_operation_three:
                intent.putExtra("OrderType", 3);
                startActivity(intent);
                return;
            case R.id.ll_person_center_operation_four:
                intent.putExtra("OrderType", 4);
                startActivity(intent);
                return;
            case R.id.ll_person_center_operation_five:
                Intent refund = new Intent(getActivity(), ZOrderRefundActivity.class);
                startActivity(refund);
                return;
            case R.id.rl_person_center_operation_type_youcai:
                //邮财
                Intent intentYoucai = new Intent(getActivity(), LZHMerchantQcodeActivity.class);
                // The target screen receives a fixed page address under the extra key "qcodeurl".
                intentYoucai.putExtra("qcodeurl", "https://shop.example//person/yct.html");
                startActivity(intentYoucai);
                return;
            case R.id.rl_person_center_operation_type_one:
                //绑定手机
                startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                return;
            case R.id.rl_person_center_operation_type_two:
                //收藏
                ZhlCollectionActivity.Companion.start(getActivity());
                return;
            case R.id.rl_person_center_operation_type_three:
                //地址
                startActivity(new Intent(getActivity(), ZAddressManagerActivity.class));
                return;
            case R.id.item_canteen_voucher:
                //食堂会员卡
                startActivity(new Intent(getActivity(), ZhlCanteenActivity.class));
                return;
            case R.id.rl_person_center_operation_type_five:
                // The shop id travels as a String built by concatenation, so the default 49
                // becomes "49".
                startActivity(new Intent(getActivity(), ShopHomePageActivity.class).putExtra("shopid", shopid + ""));
                return;
            case R.id.rl_person_center_operation_type_six:
                applyShop();
                return;

            case R.id.rl_person_center_operation_type_seven:
                //签订合同
                {
                    // Cancel only closes the dialog; confirm opens the dialer and then closes it;
                    // the width is fixed at 315, and a tap outside also closes it.
                    SuperDialog.init()
                            .setLayoutId(R.layout.tel_dialog_show)// 设置弹窗布局
                            .setConvertListener(new ViewConvertListener() {    // 绑定数据
                                @Override
                                public void convertView(ViewHolder holder, final BaseSuperDialog superDialog) {
                                    holder.getView(R.id.mCancelBtn).setOnClickListener(l -> superDialog.dismiss());
                                    holder.getView(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            diaTel();
                                            superDialog.dismiss();
                                        }
                                    });
                                }
                            })
                            .setWidth(315) // 宽度
                            .setOutCancel(true)                             // 点击空白处是否可以销毁dialog
                            .show(getChildFragmentManager());
                }
                return;
            default:
                return;
        }
    }

    /**
     * Asks the server for the shop verification state and picks the next screen from the reply.
     * There is a 200 ms delay before the result is delivered, the io_main transformer is applied,
     * and the progress dialog is turned off.
     */
    private void applyShop() {
        RetrofitHelper.getService(getActivity())
                .getShopVerifyCheck()
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<ResponseCheckBean>io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseCheckBean>(getActivity()) {
                    @Override
                    public void onNext(ResponseCheckBean apiCartNum) {
                        // An apiResult with status 0 means a retState of "SUCCESS" opens the
                        // application form and any other retState opens the result screen.
                        // getRetState must not be null, because equals is called on it here and in
                        // the next branch.
                        if (apiCartNum.getApiResult() != null && apiCartNum.getApiResult().getStatus() == 0) {
                            if (apiCartNum.getRetState().equals("SUCCESS")) {

                                startActivity(new Intent(getActivity(), ApplyShopActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), ApplyShopResultActivity.class));

                            }
                        } else if (apiCartNum.getRetState().equals("FAILED")) {
                            Intent applyIntent = new Intent(getActivity(), ApplyShopActivity.class);
                            if (apiCartNum.getApiResult() != null) {
                                applyIntent.putExtra("verifyid", apiCartNum.getApiResult().getStatus());
                            }
                            startActivity(applyIntent);
                        } else {
                            startActivity(new Intent(getActivity(), ApplyShopResultActivity.class));
                        }

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return false;
                    }
                });
    }

    private void getApplyWork() {
        RetrofitHelper.getService(getActivity())
                .getApplyShopWorks()
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<ResponseShopWorksBean>io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseShopWorksBean>(getActivity()) {
                    @Override
                    public void onNext(ResponseShopWorksBean apiCartNum) {


                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return false;
                    }
                });
    }


    private void diaTel() {
        // ACTION_DIAL only opens the dialer with the fixed number filled in and does not place the
        // call; the new-task flag starts it as a separate task.
        Intent intentTel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "055512345"));
        intentTel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentTel);
    }

    @Override
    public void showLoading() {}

    @Override
    public void showError(String msg) {
        // Shows the toast only when there is text and the host activity is still attached and not
        // finishing, so a late error after leaving the screen does nothing.
        if (!TextUtils.isEmpty(msg) && getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.showShort(getActivity(), msg);
        }
    }

    @Override
    public void dismissLoading() {}

    @Override
    public void onUserInfoCallBack(UserInfoBean userInfoBean) {
        // A null profile leaves the whole screen unchanged, including the no-login and no-network
        // panels.
        if (userInfoBean != null) {
                // Caches the profile as JSON in shared preferences under the ConstantKotlin key so
                // it can be read back later.
                SharedPreferencesUtils.setString(getContext(), ConstantKotlin.Companion.getSP_USETINFO(), new Gson().toJson(userInfoBean));
                nologinLayout.setVisibility(View.GONE);
                me_recommend_no_network.setVisibility(View.GONE);
                mUserInfoBean = userInfoBean;
                // Loads the avatar with a circle crop through Glide, and falls back to the bundled
                // default photo when the URL is empty.
                if (!TextUtils.isEmpty(userInfoBean.getImgUrl())) {
                    RequestOptions options = RequestOptions.circleCropTransform();
                    Glide.with(getActivity())
                            .load(userInfoBean.getImgUrl())
                            .apply(options)
                            .into(mUserMsg);
                } else {
                    mUserMsg.setImageResource(R.drawable.person_center_user_photo);
                }
                if (!TextUtils.isEmpty(userInfoBean.getName())) {
                    mUserName.setText(userInfoBean.getName());
                } else {
                    mUserName.setText("");
                }
                // The member label changes only when a VIP name is present, so an empty name keeps
                // whatever text was shown before.
                if (!TextUtils.isEmpty(userInfoBean.getVipName())){
                    mUserMember.setText(userInfoBean.getVipName());
                }

                // The bind-phone row is shown when the mobile number is empty, but nothing here
                // hides it again once a number exists.
                if (TextUtils.isEmpty(userInfoBean.getMobile())) {
                    mBindPhone.setVisibility(View.VISIBLE);
                }
                // Both merchant rows are hidden first and then shown by role: roll 0 with special
                // VIP 50 shows the apply-merchant row, and roll 1 with a non-null shop id array
                // shows the merchant row.
                mIsMerchant.setVisibility(View.GONE);
                mAddMerchant.setVisibility(View.GONE);

                if (userInfoBean.getRoll() == 0 && mUserInfoBean.getSpecialVip()==50) {
                    mAddMerchant.setVisibility(View.VISIBLE);
                }
                if (userInfoBean.getRoll() == 1) {
                    if (mUserInfoBean.getShopIds() != null) {
                        // Only the first shop id is used, for example ids {12, 7} give shopid 12;
                        // it is also saved under "shopid", and an empty array keeps the previous
                        // shopid but still shows the row.
                        if (mUserInfoBean.getShopIds().length > 0) {
                            shopid = mUserInfoBean.getShopIds()[0];
                            SharedPreferencesUtils.setInteger(getContext(), "shopid", shopid);

                        }
                        mIsMerchant.setVisibility(View.VISIBLE);

                    }
                }
                if (!TextUtils.isEmpty(mUserInfoBean.getVipName())){
                    mUserMember.setText(mUserInfoBean.getVipName());
                }
                // Clearing first keeps repeated refreshes from adding the same tags again.
                brandFlowLayout.removeAllViews();
                // Concatenating the value with "" always gives a non-empty string, so this block
                // runs for every non-null profile, and the summary reads canteen member only for
                // special VIP 50.
                if (!TextUtils.isEmpty(mUserInfoBean.getSpecialVip() + "")) {
                    if (mUserInfoBean.getSpecialVip() == 50) {
                        mUserSummary.setText("食堂会员");
                    } else {
                        mUserSummary.setText("非食堂会员");
                    }
                    BrandFlowLayoutTextView brandFlowLayoutTextView = new BrandFlowLayoutTextView(getContext());
                    // The membership tag goes in at index 0, so it always comes before the brand
                    // tags added after it.
                    brandFlowLayout.addView(brandFlowLayoutTextView.setBrandText(mUserSummary.getText()), 0);
                }
                // Brand tags are appended in list order after the membership tag, and a null list
                // adds none.
                if (userInfoBean.getUserBrandCodesResponses() != null) {
                    for (int i = 0; i < userInfoBean.getUserBrandCodesResponses().size(); i++) {
                        BrandFlowLayoutTextView brandFlowLayoutTextView = new BrandFlowLayoutTextView(getContext());
                        brandFlowLayout.addView(brandFlowLayoutTextView.setBrandText(userInfoBean.getUserBrandCodesResponses().get(i).getName()));
                    }
                }
        }
    }

    @Override
    public void onUserOrderStatusNumCallBack(ApiUserOrderStatusNum userInfoBean) {
        // The badges change only when the return code equals RetrofitHelper.CODE_SUCCESS and the
        // state is "SUCCESS"; the response object itself must not be null.
        if (RetrofitHelper.CODE_SUCCESS.equals(userInfoBean.getRetCode()) && "SUCCESS".equals(userInfoBean.getRetState())) {
            // All four badges are hidden first, so a status that is missing from the list or has a
            // zero count clears an old badge.
            mTvDfkNum.setVisibility(View.INVISIBLE);
            mTvDfhNum.setVisibility(View.INVISIBLE);
            mTvDshNum.setVisibility(View.INVISIBLE);
            mTvDpjNum.setVisibility(View.INVISIBLE);
            for (int i = 0; i < userInfoBean.getApiResult().size(); i++) {
                ApiUserOrderStatusNum.OrderStatusNumDomain orderStatusNumDomain = userInfoBean.getApiResult().get(i);
                // Statuses 0 to 3 map to the four badges in order, and only counts above zero are
                // shown; for example status 1 with num 3 shows "3" on the second badge. Other
                // statuses are ignored, and a repeated status overwrites the earlier value.
                if (orderStatusNumDomain.getStatus()==0&&orderStatusNumDomain.getNum()>0){
                    mTvDfkNum.setText(orderStatusNumDomain.getNum()+"");
                    mTvDfkNum.setVisibility(View.VISIBLE);
                }else
                if (orderStatusNumDomain.getStatus()==1&&orderStatusNumDomain.getNum()>0){
                    mTvDfhNum.setText(orderStatusNumDomain.getNum()+"");
                    mTvDfhNum.setVisibility(View.VISIBLE);
                }else
                if (orderStatusNumDomain.getStatus()==2&&orderStatusNumDomain.getNum()>0){
                    mTvDshNum.setText(orderStatusNumDomain.getNum()+"");
                    mTvDshNum.setVisibility(View.VISIBLE);
                }else
                if (orderStatusNumDomain.getStatus()==3&&orderStatusNumDomain.getNum()>0){
                    mTvDpjNum.setText(orderStatusNumDomain.getNum()+"");
                    mTvDpjNum.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onLoginSuccess() {
        // After login the no-login panel is hidden right away, before the profile and order-count
        // requests return.
        nologinLayout.setVisibility(View.GONE);
        mPresenter.getUserInfo();
        mPresenter.getOrderStatus();
    }

    @Override
    public void onLoginFailedOrCancel() {}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view is loaded; the null checks skip the refresh until
        // initView has found nologinLayout and initData has created mPresenter.
        if (isVisibleToUser && nologinLayout != null && mPresenter != null) {
            mPresenter.getUserInfo();
            mPresenter.getOrderStatus();
        }
    }

}
