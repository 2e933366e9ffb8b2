/*
 * Runs the refund or return request form for one sub-order. initView reads the flag and sub-order
 * number from the Intent, and initData fetches the refund parameters. The result fills the product
 * card, sets the reason list, and stores the quantity bounds as tags on the minus and plus views.
 * A bottom dialog turns the reason list into radio buttons, and picking one sets reasonStr. The
 * submit button needs reasonStr before it posts the request. After a successful post, the screen
 * moves to the progress screen and closes itself.
 */
package com.valvarel.mall.activity.refund;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.refund.RequestRefundSubmitEntity;
import com.caldemex.baselibrary.entity.refund.ResponseRefundParamsEntity;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.glide.GlideApp;

import java.util.ArrayList;

//退货退款提交
public class ZOrderRefundSubmitActivity extends BaseActivity {
    private View view;
    private ImageView refund_product_img;
    private TextView refund_product_name;
    private TextView refund_product_speci;
    private TextView refund_product_price;
    private TextView refund_select;
    private TextView refund_product_jian;
    private TextView refund_product_num;
    private TextView refund_product_jia;
    private TextView refund_price_total;
    private EditText refund_reason;
    private TextView refundReasonTitle;
    private TextView refund_submit;
    private LinearLayout llOptionsContainer;
    /**
     * Built only the first time the reason dialog is opened and reused for later opens; its
     * convert listener grabs the dialog's container and title views before the options are built.
     */
    private BaseSuperDialog baseSuperDialog;
    /**
     * Kept from the detail response so the quantity buttons can recompute the total from its pay
     * price.
     */
    private ResponseRefundParamsEntity responseRefundParamsEntity;

    /**
     * Empty until a reason is picked in the dialog; the submit handler refuses to send while it is
     * empty.
     */
    private String reasonStr = "";

    /**
     * Replaced by the server's list once details load; while it is empty the reason dialog does
     * not open.
     */
    private ArrayList<String> refundReasons = new ArrayList<>();//获取退货原因的标签
    private String userSubOrderNo;//商品的订单号
    /**
     * Defaults to 0 when the extra is missing, in which case the titles keep their layout text and
     * prompts use the return wording.
     */
    private int flag;//1代表退款，2代表退货

    //不设置状态栏
    @Override
    public void setStatusBar() {
    }

    @Override
    protected void initData() {
        // getRefundDetails is called with userSubOrderNo, so this depends on initView having read
        // that extra first.
        getOrderDetails();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_refund_submit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {//展示信息
        mActionBarView.showActionBar();
        mActionBarView.setActionBarTitleColor(R.color.black);
        view = findViewById(R.id.root);
        refund_product_img = findViewById(R.id.refund_product_img);
        refund_product_name = findViewById(R.id.refund_product_name);
        refund_product_speci = findViewById(R.id.refund_product_speci);
        refund_product_price = findViewById(R.id.refund_product_price);
        refund_select = findViewById(R.id.refund_select);
        refund_product_jian = findViewById(R.id.refund_product_jian);
        refund_product_num = findViewById(R.id.refund_product_num);
        refund_product_jia = findViewById(R.id.refund_product_jia);
        refund_price_total = findViewById(R.id.refund_price_total);
        refund_reason = findViewById(R.id.refund_reason);
        refund_submit = findViewById(R.id.refund_submit);
        refund_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//退货理由点击事件
                showRefundReason();
            }
        });
        // Both extras must be read here, before initData runs getOrderDetails, because the request
        // and the titles depend on them.
        flag = getIntent().getIntExtra("flag", 0);
        userSubOrderNo = getIntent().getStringExtra("userSubOrderNo");//订单号

        // Only values 1 and 2 relabel the screen; any other value leaves the layout's own texts.
        if (flag == 1) {
            mActionBarView.setActionTitle("申请退款");
            ((TextView)findViewById(R.id.refund_select_text)).setText("退款原因");
            ((TextView)findViewById(R.id.refund_text)).setText("退款商品");
            ((TextView)findViewById(R.id.refund_reason_text)).setText("退款说明");
        } else if (flag == 2) {
            mActionBarView.setActionTitle("申请退货");
            ((TextView)findViewById(R.id.refund_select_text)).setText("退货原因");
            ((TextView)findViewById(R.id.refund_text)).setText("退货商品");
            ((TextView)findViewById(R.id.refund_reason_text)).setText("退货说明");
        }
        refund_submit.setOnClickListener(new View.OnClickListener() {//提交申请
            @Override
            public void onClick(View v) {
                // Only a dialog pick fills reasonStr, so a reason is required, while the free-text
                // explanation may be left blank.
                if (reasonStr.length() == 0) {
                    if (flag == 1) {
                        ToastMgr.shortToast(v.getContext(), "请选择退款原因");
                    } else {
                        ToastMgr.shortToast(v.getContext(), "请选择退货原因");
                    }
                } else {
                    ApplyRefund();
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    public void showRefundReason() {
        // Returns silently when no reasons have arrived yet, for example if the user taps before
        // the detail request finishes.
        if (refundReasons.size() == 0) return;
        if (baseSuperDialog == null) {
            baseSuperDialog = SuperDialog.init()
                    .setLayoutId(R.layout.view_resean_order_refund)
                    .setConvertListener((holder, dialog) -> {
                        llOptionsContainer = holder.getView(R.id.refund_Layout);
                        refundReasonTitle = holder.getView(R.id.refund_reason_title);
                        updateOptionsView(dialog, refundReasons);
                    })
                    .setShowBottom(true)
                    .setDimAmount(0.3f);
        }
        // The same dialog instance is shown again on later taps, so the previous pick can show as
        // checked through updateOptionsView.
        baseSuperDialog.show(getSupportFragmentManager());
    }

    //获取页面展示数据
    private void getOrderDetails() {
        RetrofitHelper.getService(this).getRefundDetails(userSubOrderNo)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseRefundParamsEntity>(this) {
                    @Override
                    public void onNext(ResponseRefundParamsEntity refundParamsEntity) {
                        // The response counts as success only when both the return code and the
                        // state string match; otherwise the server message is toasted and the form
                        // stays empty.
                        if (RetrofitHelper.CODE_SUCCESS.equals(refundParamsEntity.getRetCode()) &&
                                "SUCCESS".equals(refundParamsEntity.getRetState())) {
                            responseRefundParamsEntity = refundParamsEntity;
                            refundReasons = refundParamsEntity.getApiResult().getRefundReasons();
                            GlideApp.with(ZOrderRefundSubmitActivity.this)
                                    .load(refundParamsEntity.getApiResult().getGoodsImg())
                                    .into(refund_product_img);
                            refund_product_name.setText(refundParamsEntity.getApiResult().getGoodsName());
                            refund_product_speci.setText(refundParamsEntity.getApiResult().getSpec());
                            // Only returns (flag 2) get working minus and plus buttons; for
                            // refunds the quantity stays fixed at the maximum.
                            if (flag == 2) {//代表退货，退货才可以点击
                                setRefundNumClick();
                            }
                            // The quantity starts at the maximum. The minimum and maximum are kept
                            // as view tags so the button handlers can read the bounds later.
                            refund_product_num.setText("" + refundParamsEntity.getApiResult().getMaxNum());
                            refund_product_jian.setTag(refundParamsEntity.getApiResult().getMinNum());
                            refund_product_jia.setTag(refundParamsEntity.getApiResult().getMaxNum());
                            refund_product_price.setText("￥" + refundParamsEntity.getApiResult().getPayPrice());
                            // The total is the pay price times the maximum count; for price 30 and
                            // max 2 the label reads ￥ followed by the product 60.
                            refund_price_total.setText("￥" + refundParamsEntity.getApiResult().getPayPrice() *
                                    refundParamsEntity.getApiResult().getMaxNum());
                        } else {
                            ToastMgr.shortToast(ZOrderRefundSubmitActivity.this, refundParamsEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    //提交申请
    private void ApplyRefund() {
        RequestRefundSubmitEntity requestRefundSubmitEntity = new RequestRefundSubmitEntity();
        requestRefundSubmitEntity.setRefundDesc(refund_reason.getText().toString());
        requestRefundSubmitEntity.setUserSubOrderNo(userSubOrderNo);
        // The count is parsed back from the displayed label, which only ever holds numbers written
        // by this class, so the label is the single source of the quantity.
        requestRefundSubmitEntity.setRefundNum(Integer.parseInt(refund_product_num.getText().toString()));
        requestRefundSubmitEntity.setRefundReason(reasonStr);
        RetrofitHelper.getService(this).applyRefund(requestRefundSubmitEntity)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseRefundParamsEntity>(this) {
                    @Override
                    public void onNext(ResponseRefundParamsEntity refundParamsEntity) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(refundParamsEntity.getRetCode()) &&
                                "SUCCESS".equals(refundParamsEntity.getRetState())) {
                            // On success the progress screen opens for the same sub-order, and
                            // finish() removes this form so Back does not return to a submitted
                            // request.
                            startActivity(new Intent(ZOrderRefundSubmitActivity.this,
                                    ZOrderRefundProgressActivity.class)
                                    .putExtra("userSubOrderNo", userSubOrderNo));//跳转到退款进度界面
                            finish();
                        } else {
                            ToastMgr.shortToast(ZOrderRefundSubmitActivity.this,refundParamsEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    //点击产品数量加减按钮(退货)
    private void setRefundNumClick() {

        // Steps the count down only while it is above the minimum tag; with min 1 and count 3, one
        // tap gives 2 and the total becomes price times 2.
        refund_product_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(refund_product_num.getText().toString()) >
                        Integer.parseInt(refund_product_jian.getTag().toString())) {

                    refund_product_num.setText("" + (Integer.parseInt(refund_product_num.getText().toString()) - 1));
                    // The count label was just updated, so re-parsing it gives the new quantity
                    // for the total.
                    refund_price_total.setText("￥" + responseRefundParamsEntity.getApiResult().getPayPrice()
                            * Integer.parseInt(refund_product_num.getText().toString()));
                }
            }
        });

        // Steps the count up only while it is below the maximum tag; at the maximum the tap is
        // ignored.
        refund_product_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(refund_product_num.getText().toString()) <
                        Integer.parseInt(refund_product_jia.getTag().toString())) {

                    refund_product_num.setText("" + (Integer.parseInt(refund_product_num.getText().toString()) + 1));
                    refund_price_total.setText("￥" + responseRefundParamsEntity.getApiResult().getPayPrice()
                            * Integer.parseInt(refund_product_num.getText().toString()));
                }
            }
        });
    }

    //选择退货原因标签的点击事件
    private void updateOptionsView(BaseSuperDialog dialog,
                                   ArrayList<String> optionsList) {
        // Rebuilds the whole option list on each call: a new RadioGroup is filled with one button
        // per reason and then swapped into the dialog container.
        if (flag == 1) {
            refundReasonTitle.setText("退款原因");
        } else {
            refundReasonTitle.setText("退货原因");
        }

        final int size = optionsList.size();

        RadioGroup.LayoutParams Radiopar = new RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setLayoutParams(Radiopar);
        radioGroup.setOrientation(RadioGroup.VERTICAL);//vertical代表垂直方向,horizontal代表水平方向
        radioGroup.setWeightSum(0);
        //清除布局中的view
        radioGroup.removeAllViews();

        RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioButton radio;
        for (int j = 0; j < size; j++) {
            radio = new RadioButton(this);
            radio.setLayoutParams(params_rb);
            radio.setText(optionsList.get(j));
            radio.setBackground(null);
            radio.setButtonDrawable(null);
            // Each option's default radio mark is removed and replaced by a custom drawable shown
            // on the right side.
            Drawable drawable = getResources().getDrawable(R.drawable.radiobtn_unchecked_style);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            radio.setCompoundDrawables(null, null, drawable, null);//设置自定义选框
            // Pre-checks the option whose text matches the current label, so a reopened dialog
            // shows the earlier choice; before any pick the label holds the layout text and
            // normally nothing matches.
            if (optionsList.get(j).trim().equals(refund_select.getText().toString().trim())) {
                radio.setChecked(true);
                Drawable drawable1 = getResources().getDrawable(R.drawable.radiobtn_checked_style);
                drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getMinimumHeight());
                radio.setCompoundDrawables(null, null, drawable1, null);
            }
            // The first and last options get extra top or bottom padding; with a single option
            // only the first branch applies, giving 25, 40, 25, 20.
            if (j == 0) {//左、上、右、下
                radio.setPadding(25, 40, 25, 20);
            } else if (j == size - 1) {
                radio.setPadding(25, 20, 25, 40);
            } else {
                radio.setPadding(25, 20, 25, 20);
            }
            radioGroup.addView(radio);
        }
        // The listener is attached after the loop, so the pre-check above does not trigger it and
        // close the dialog as it is built.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = group
                        .findViewById(checkedId);
                // A cleared group reports id -1, for which findViewById returns null, so only a
                // real selection updates the reason, sets the label and closes the dialog.
                if (radioButton != null && radioButton.isChecked()) {
                    reasonStr = radioButton.getText().toString();
                    if (reasonStr != null) {
                        refund_select.setText(reasonStr);
                        dialog.dismiss();
                    }
                }
            }
        });
        // The old group is removed first so repeated builds do not stack duplicate option lists.
        llOptionsContainer.removeAllViews();
        //添加布局
        llOptionsContainer.addView(radioGroup);
    }

}
