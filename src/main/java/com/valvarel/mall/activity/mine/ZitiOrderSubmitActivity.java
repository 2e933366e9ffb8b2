/*
 * Lets the user confirm receipt of pickup orders. onCreate reads the order list from the intent
 * extra "ketiOrderList" and passes it to setData, which binds the list and wires the two buttons.
 * "Not received" just closes the screen. "Received" opens a confirmation dialog, and only on
 * confirm does confirmOrder send the intent's "code" and "mOrderNo" to the server. getOrderList is
 * a second way to load the list by code: a non-empty result goes to setData, an empty one
 * redirects to ZitiErcodeNoCompleteActivity.
 */
package com.valvarel.mall.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.ZitiOrderAdapter;
import com.valvarel.mall.view.MYListView;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.ConfirmEntity;
import com.caldemex.baselibrary.entity.mine.ZitiOrderBean;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.caldemex.baselibrary.view.ZhlActionBarView;
import com.caldemex.baselibrary.view.ZhlButtonView;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ZitiOrderSubmitActivity extends AppCompatActivity {

    ZhlActionBarView zhlActionBarView;
    ZitiOrderAdapter youhuoAdapter;
    ZhlButtonView zitifinish, submit;
    MYListView youhuoListView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziti_submit);
        youhuoListView = findViewById(R.id.youhuoList);
        zhlActionBarView = findViewById(R.id.ziti_actionbar);
        zhlActionBarView.setActionTitle("确认收货");
        zhlActionBarView.setActionBarTitleColor("#333333");
        zitifinish = findViewById(R.id.ziti_close);
        submit = findViewById(R.id.ziti_submit);
        zitifinish.setText("未收到货");
        submit.setText("已收到货");
        // The cast requires the sender to put an ArrayList of DataBean under "ketiOrderList"; any
        // other Serializable type throws ClassCastException here.
        List<ZitiOrderBean.DataBean> zitiOrderBeanList = (ArrayList<ZitiOrderBean.DataBean>) getIntent().getSerializableExtra("ketiOrderList");
        setData(zitiOrderBeanList);

    }

    /**
     * Success needs both retCode equal to CODE_SUCCESS and retState "SUCCESS". Otherwise the
     * server's retMsg is shown as a toast and the screen stays open for another try.
     */
    private void confirmOrder(String code, String orderNo) {
        RetrofitHelper
                .getService(this)
                .confirmOrderTake(
                        code, orderNo
                )
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ConfirmEntity>(this) {
                    @Override
                    public void onNext(ConfirmEntity deleteAddressEntity) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(deleteAddressEntity.getRetCode()) && "SUCCESS".equals(deleteAddressEntity.getRetState())) {
                            Intent intent = new Intent(ZitiOrderSubmitActivity.this, HgdMyOrderActivity.class);
                            // Opens the order list with OrderType 3, then returns result code 100
                            // before finishing, so an activity that started this one for a result
                            // can react to the confirmation.
                            intent.putExtra("OrderType", 3);
                            startActivity(intent);
                            setResult(100);
                            finish();
                        } else {
                            ToastMgr.shortToast(ZitiOrderSubmitActivity.this, deleteAddressEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    /**
     * An empty or null list counts as "nothing to confirm" and is replaced by the no-pending
     * screen. A non-success code shows the server message and keeps this screen open.
     */
    private void getOrderList(String code) {
        RetrofitHelper
                .getService(this)
                .confirmOrderTakeList(
                        code
                )
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<ZitiOrderBean.DataBean>>>(this) {
                    @Override
                    public void onNext(BackResult<List<ZitiOrderBean.DataBean>> zitiOrderBean) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(zitiOrderBean.getRetCode()) && "SUCCESS".equals(zitiOrderBean.getRetState())) {
                            if (zitiOrderBean.getApiResult() != null && zitiOrderBean.getApiResult().size() != 0) {
                                setData(zitiOrderBean.getApiResult());
                            } else {
                                startActivity(new Intent(ZitiOrderSubmitActivity.this, ZitiErcodeNoCompleteActivity.class));
                                finish();
                            }
                        } else {
                            ToastMgr.shortToast(ZitiOrderSubmitActivity.this, zitiOrderBean.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first. Then the user sees a
                        // retry hint and the screen closes, because there is no list to show.
                        super.onError(e);
                        ToastMgr.shortToast(ZitiOrderSubmitActivity.this, "数据获取错误，请重试！");
                        finish();
                    }
                });
    }

    /**
     * Builds a new adapter on every call and rebinds both button listeners. Calling it again, as
     * getOrderList does, replaces the shown list instead of appending to it.
     */
    private void setData(List<ZitiOrderBean.DataBean> zitiOrderBeanList) {
        youhuoAdapter = new ZitiOrderAdapter(ZitiOrderSubmitActivity.this, zitiOrderBeanList, R.layout.item_ziti_product1);
        youhuoAdapter.setStatus(0);
        youhuoListView.setAdapter(youhuoAdapter);
        zitifinish.setOnNoMultiClickListener(new ZhlButtonView.OnNoMultiClickListener() {
            @Override
            public void onNoMultiClick(View v) {
                finish();
            }
        });
        submit.setOnNoMultiClickListener(new ZhlButtonView.OnNoMultiClickListener() {
            @Override
            public void onNoMultiClick(View v) {
                // The code and order number are read from the intent at click time, not from the
                // bound list items.
                submit(getIntent().getStringExtra("code"), getIntent().getStringExtra("mOrderNo"));
            }
        });
    }

    /**
     * Both buttons dismiss the dialog first. Only the positive one goes on to call confirmOrder.
     */
    private void submit(final String code, final String mOrderNo) {
        IosCustomDialog.Builder builder = new IosCustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认收货?");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                confirmOrder(code, mOrderNo);
            }
        });
        IosCustomDialog iosCustomDialog = builder.create();
        // Touching outside does not close the dialog, so the user must pick one of the two
        // buttons.
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }
}
