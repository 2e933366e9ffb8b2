/*
 * Validates a membership-invite form and, once the required fields are present, sends it as a
 * ShopVipInviteRequest. checkInputValue calls shopVipInvite only after all of its checks pass.
 * shopVipInvite can also be called directly with a prebuilt request, which skips those checks. The
 * reply is delayed 500 ms and passed through io_main before the view is told.
 */
package com.valvarel.mall.activity.mine.persenter;

import android.text.TextUtils;

import com.valvarel.mall.activity.mine.persenter.contract.WZHandleBusinessContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ShopVipInviteRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.concurrent.TimeUnit;

public class WZHandleBusinessPresenter extends BasePresenter<WZHandleBusinessContract.HandleBusinessBaseModel, WZHandleBusinessContract.HandleBusinessView> {

    public WZHandleBusinessPresenter(WZHandleBusinessContract.HandleBusinessBaseModel handleBusinessBaseModel, WZHandleBusinessContract.HandleBusinessView handleBusinessView) {
        super(handleBusinessBaseModel, handleBusinessView);
    }

    /**
     * 校验是否全部填写
     */
    public void checkInputValue(String name, int bizType, int amt, int time) {
        // -1 marks an unselected bizType or time. amt is not checked and is sent as given.
        if (TextUtils.isEmpty(name)) {
            // Checks run on name, then bizType, then time, and stop at the first failure. For
            // example, a set name with bizType 3 and time -1 shows only the duration prompt, and
            // no request is sent.
            mView.showMsg("请输入客户姓名");
        } else if (bizType == -1) {
            mView.showMsg("请选择业务类型");
        } else if (time == -1) {
            mView.showMsg("请选择会员时长");
        } else {
            ShopVipInviteRequest shopVipInviteRequest = new ShopVipInviteRequest();
            shopVipInviteRequest.setName(name);
            shopVipInviteRequest.setBizType(bizType);
            shopVipInviteRequest.setAmt(amt);
            shopVipInviteRequest.setTime(time);
            shopVipInvite(shopVipInviteRequest);
        }
    }

    /**
     * 包含客户姓名、业务类型、金额以及会员时长
     */
    public void shopVipInvite(ShopVipInviteRequest shopVipInviteRequest) {
        mModel.shopVipInvite(shopVipInviteRequest)
                .delay(500L, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        // retMsg is shown whatever the state. onHandleBusinessCallBack is reached
                        // only when retState equals SUCCESS, and a null retState counts as
                        // failure.
                        if ("SUCCESS".equals(bean.getRetState())) {
                            mView.showMsg(bean.getRetMsg());
                            mView.onHandleBusinessCallBack(bean);
                        } else {
                            mView.showMsg(bean.getRetMsg());
                        }
                    }
                });
    }
}
