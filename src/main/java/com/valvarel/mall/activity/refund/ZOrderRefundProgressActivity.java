/*
 * Shows how far one refund has progressed. initData reads the sub-order number from the intent and
 * requests the refund progress. The response handler fills a three-step timeline, a remaining-time
 * countdown, and the goods and refund-amount rows. The handler writes into the view fields that
 * initView looks up, so those lookups must already have run when the response arrives. Each step
 * has a small point, a large point and connecting lines, which the handler recolours, swaps and
 * hides by step and status. Steps 2 and 3 undo parts of what step 1 sets.
 */
package com.valvarel.mall.activity.refund;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.refund.ResponseRefundProgressEntity;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.glide.GlideApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//退款中进度
public class ZOrderRefundProgressActivity extends BaseActivity {
    /**
     * Left empty, like showError and dismissLoading below, so these base-class callbacks do
     * nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    /**
     * An empty body means an error message passed here is not shown; failed responses reach the
     * user only through the toast in onNext.
     */
    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout must contain every id looked up in initView, plus refund_progress_Layout,
        // which the response handler shows or hides.
        return R.layout.activity_order_refund_progress;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title is not set here; it is set later, in onNext, from the customer type.
        mActionBarView.showActionBar();
        mActionBarView.setActionBarTitleColor(R.color.black);
        refund_progress_txt1=findViewById(R.id.refund_progress_txt1);
        refund_progress_txt2=findViewById(R.id.refund_progress_txt2);
        refund_progress_txt3=findViewById(R.id.refund_progress_txt3);
        refund_progress_des1=findViewById(R.id.refund_progress_des1);
        refund_progress_des2=findViewById(R.id.refund_progress_des2);
        refund_progress_des3=findViewById(R.id.refund_progress_des3);
        refund_progress_name1=findViewById(R.id.refund_progress_name1);
        refund_progress_name2=findViewById(R.id.refund_progress_name2);
        refund_progress_name3=findViewById(R.id.refund_progress_name3);
        refund_product_img=findViewById(R.id.refund_product_img);
        refund_product_name=findViewById(R.id.refund_product_name);
        refund_product_speci=findViewById(R.id.refund_product_speci);
        refund_product_num=findViewById(R.id.refund_product_num);
        refund_price_total=findViewById(R.id.refund_price_total);
        refund_coupon=findViewById(R.id.refund_coupon);
        refund_product_price_layout=findViewById(R.id.refund_product_price_layout);
        refund_product_coupon_layout=findViewById(R.id.refund_product_coupon_layout);
        refund_line_1=findViewById(R.id.refund_line_1);
        refund_line_2=findViewById(R.id.refund_line_2);
        refund_line_3=findViewById(R.id.refund_line_3);
        refund_line_4=findViewById(R.id.refund_line_4);
        refund_point_1=findViewById(R.id.refund_point_1);
        refund_point_2=findViewById(R.id.refund_point_2);
        refund_point_3=findViewById(R.id.refund_point_3);
        refund_point_4=findViewById(R.id.refund_point_4);
        refund_point_5=findViewById(R.id.refund_point_5);
        refund_point_6=findViewById(R.id.refund_point_6);



    }

    /**
     * Holds null if the intent carries no such extra, and is passed to the request as it is.
     */
    private String userSubOrderNo;
    @Override
    protected void initData() {
        // Must be read before getRefundProgress is called, because the request sends this field.
        userSubOrderNo=getIntent().getStringExtra("userSubOrderNo");
        getRefundProgress();

    }

    TextView refund_progress_txt1;
    TextView refund_progress_txt2;
    TextView refund_progress_txt3;
    TextView refund_progress_des1;
    TextView refund_progress_des2;
    TextView refund_progress_des3;
    TextView refund_progress_name1;
    TextView refund_progress_name2;
    TextView refund_progress_name3;
    ImageView refund_product_img;
    TextView refund_product_name;
    TextView refund_product_speci;
    TextView refund_product_num;
    TextView refund_price_total;
    TextView refund_coupon;
    LinearLayout refund_product_price_layout;
    LinearLayout refund_product_coupon_layout;
    TextView refund_line_1;
    TextView refund_line_2;
    TextView refund_line_3;
    TextView refund_line_4;
    TextView refund_point_1;
    TextView refund_point_2;
    TextView refund_point_3;
    TextView refund_point_4;
    TextView refund_point_5;
    TextView refund_point_6;

    private void getRefundProgress() {
        // The library's io_main transform is composed onto the request before the progress-dialog
        // subscriber receives the single response.
        RetrofitHelper.getService(this).getRefundProgress(userSubOrderNo)
                .compose(LBRxSchedulers.io_main())
                .subscribe(new ProgressDialogSubcriber<ResponseRefundProgressEntity>(this) {
                    @Override
                    public void onNext(ResponseRefundProgressEntity refundParamsEntity) {
                        // Both the return code and the state string must match. Any other response
                        // only shows its retMsg as a toast and leaves every view as the layout
                        // defines it.
                        if (RetrofitHelper.CODE_SUCCESS.equals(refundParamsEntity.getRetCode())&&"SUCCESS".equals(refundParamsEntity.getRetState())){

                            // Customer types 0 and 1 set the same title. Any other type leaves the
                            // action bar title unchanged.
                            if(refundParamsEntity.getApiResult().getCustomerType()==0){
                                mActionBarView.setActionTitle("退款中进度");
                            }else if(refundParamsEntity.getApiResult().getCustomerType()==1){
                                mActionBarView.setActionTitle("退款中进度");
                            }
                            // The server's title goes into txt1. txt2 and txt3 are filled only by
                            // the countdown further down.
                            refund_progress_txt1.setText(refundParamsEntity.getApiResult().getTitle());
                            List<ResponseRefundProgressEntity.ApiResultBean.RefundProcessListBean> refundProcessListBeanList=refundParamsEntity.getApiResult().getRefundProcessList();
                            // An empty step list hides the whole timeline block, so none of the
                            // step styling below runs.
                            if(refundProcessListBeanList.size()==0){
                                findViewById(R.id.refund_progress_Layout).setVisibility(View.GONE);
                            }else {
                                findViewById(R.id.refund_progress_Layout).setVisibility(View.VISIBLE);
                                // Entries are matched by their getStep value, not by their
                                // position, and steps other than 1, 2 and 3 are ignored. Entries
                                // are applied in list order, and step 1 resets all four lines and
                                // hides points 4 and 6. Steps 2 and 3 therefore keep their styling
                                // only if they come after step 1 in the list.
                                for (int i=0;i<refundProcessListBeanList.size();i++){
                                    if(refundProcessListBeanList.get(i).getStep()==1){ //第一步
                                        refund_progress_name1.setText(refundProcessListBeanList.get(i).getProcessName());
                                        refund_progress_des1.setText(Html.fromHtml(refundProcessListBeanList.get(i).getProcessDesc()));
                                        // This reset greys every line and puts the later steps
                                        // back to their small grey points, so steps 2 and 3 start
                                        // from a known state.
                                        refund_line_1.setBackgroundColor(Color.parseColor("#909090"));
                                        refund_line_2.setBackgroundColor(Color.parseColor("#909090"));
                                        refund_line_3.setBackgroundColor(Color.parseColor("#909090"));
                                        refund_line_4.setBackgroundColor(Color.parseColor("#909090"));
                                        refund_point_3.setBackground(getResources().getDrawable(R.drawable.refund_gray_small));
                                        refund_point_4.setVisibility(View.GONE);
                                        refund_point_5.setBackground(getResources().getDrawable(R.drawable.refund_gray_small));
                                        refund_point_6.setVisibility(View.GONE);
                                        if(refundProcessListBeanList.get(i).getStatus()==0){
                                            refund_point_1.setBackground(getResources().getDrawable(R.drawable.refund_gray_small));
                                        }else if(refundProcessListBeanList.get(i).getStatus()==1){
                                            refund_point_2.setBackground(getResources().getDrawable(R.drawable.refund_green_bg));
                                            refund_line_1.setBackgroundColor(Color.parseColor("#69C92B"));
                                            refund_point_1.setVisibility(View.GONE);
                                            refund_point_2.setVisibility(View.VISIBLE);

                                        }else if(refundProcessListBeanList.get(i).getStatus()==2){
                                            refund_point_2.setBackground(getResources().getDrawable(R.drawable.refund_green_bg));
                                            refund_point_1.setVisibility(View.GONE);
                                            refund_point_2.setVisibility(View.VISIBLE);
                                        }

                                    }else if(refundProcessListBeanList.get(i).getStep()==2){ //第二步
                                        refund_progress_name2.setText(refundProcessListBeanList.get(i).getProcessName());
                                        refund_progress_des2.setText(Html.fromHtml(refundProcessListBeanList.get(i).getProcessDesc()));
                                        if(refundProcessListBeanList.get(i).getStatus()==0){
                                            refund_point_3.setBackground(getResources().getDrawable(R.drawable.refund_gray_small));
                                        }else {
                                            refund_line_2.setBackgroundColor(Color.parseColor("#69C92B"));
                                            refund_point_1.setVisibility(View.VISIBLE);
                                            refund_point_2.setVisibility(View.GONE);
                                            refund_point_1.setBackground(getResources().getDrawable(R.drawable.refund_green_small));
                                            if(refundProcessListBeanList.get(i).getStatus()==1){
                                                refund_point_4.setBackground(getResources().getDrawable(R.drawable.refund_green_bg));
                                                refund_line_1.setBackgroundColor(Color.parseColor("#69C92B"));
                                                refund_point_3.setVisibility(View.GONE);
                                                refund_point_4.setVisibility(View.VISIBLE);

                                            }else if(refundProcessListBeanList.get(i).getStatus()==2){
                                                refund_point_4.setBackground(getResources().getDrawable(R.drawable.refund_green_bg));
                                                refund_point_3.setVisibility(View.GONE);
                                                refund_point_4.setVisibility(View.VISIBLE);
                                            }


                                        }
                                    }else if(refundProcessListBeanList.get(i).getStep()==3){//第三步
                                        refund_progress_name3.setText(refundProcessListBeanList.get(i).getProcessName());
                                        refund_progress_des3.setText(Html.fromHtml(refundProcessListBeanList.get(i).getProcessDesc()));
                                        if(refundProcessListBeanList.get(i).getStatus()==0){
                                            refund_point_5.setBackground(getResources().getDrawable(R.drawable.refund_gray_small));
                                        }else {
                                            refund_line_3.setBackgroundColor(Color.parseColor("#69C92B"));
                                            refund_line_4.setBackgroundColor(Color.parseColor("#69C92B"));
                                            refund_point_3.setVisibility(View.VISIBLE);
                                            refund_point_4.setVisibility(View.GONE);
                                            refund_point_3.setBackground(getResources().getDrawable(R.drawable.refund_green_small));
                                            if(refundProcessListBeanList.get(i).getStatus()==1){
                                                refund_line_4.setBackgroundColor(Color.parseColor("#69C92B"));
                                                refund_point_6.setBackground(getResources().getDrawable(R.drawable.refund_green_bg));
                                                refund_point_5.setVisibility(View.GONE);
                                                refund_point_6.setVisibility(View.VISIBLE);
                                            }else if(refundProcessListBeanList.get(i).getStatus()==2){
                                                refund_point_6.setBackground(getResources().getDrawable(R.drawable.refund_green_bg));
                                                refund_point_5.setVisibility(View.GONE);
                                                refund_point_6.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }

                                }
                            }



                            // The countdown appears only when both time strings are present.
                            // Otherwise txt2 and txt3 keep whatever the layout gives them.
                            if(refundParamsEntity.getApiResult().getServerTime()!=null&&refundParamsEntity.getApiResult().getEndTime()!=null){
                                // Both strings are parsed with this one formatter, so they share
                                // the device's default time zone, and that zone mostly cancels out
                                // in the difference.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d1 = null;
                                Date d2 = null;
                                // If either string fails to parse, the exception is caught and
                                // nothing is written, leaving txt2 and txt3 as they were.
                                try {
                                    d1 = sdf.parse(refundParamsEntity.getApiResult().getServerTime());
                                    d2 = sdf.parse( refundParamsEntity.getApiResult().getEndTime());
                                    // An end time already passed shows as no time remaining.
                                    // For example, a 98,740,000 ms gap is 1 day, 3 h, 25 min and
                                    // 40 s, which shows as "1天3小时25分"; seconds are dropped.
                                    long diff = Math.max(0, d2.getTime()-d1.getTime());//这样得到的差值是毫秒级别
                                    // The millisecond constants stay within int range; one day is
                                    // 86,400,000 ms, well below 2^31. Multiplying by the long days
                                    // count widens the result to long.
                                    long days = diff / (1000 * 60 * 60 * 24);
                                    // Hours and minutes are the remainders left after taking off
                                    // whole days, then whole hours. Hours therefore range from 0
                                    // to 23 and minutes from 0 to 59.
                                    long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
                                    long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);

                                    // Both labels are set only after the two parses succeed, so a
                                    // half-updated countdown never shows.
                                    refund_progress_txt2.setText("剩余时间");
                                    refund_progress_txt3.setText(days+"天"+hours+"小时"+minutes+"分");
                                }catch (ParseException e){
                                }
                            }

                            //商品信息
                            GlideApp.with(ZOrderRefundProgressActivity.this) .load(refundParamsEntity.getApiResult().getGoodsImg()).into(refund_product_img);
                            // Goods name, spec and quantity are written on every successful
                            // response, with no visibility check.
                            refund_product_name.setText(refundParamsEntity.getApiResult().getGoodsName());
                            refund_product_speci.setText(refundParamsEntity.getApiResult().getSpec());
                            // The quantity is shown with an x prefix; a refund count of 2 shows as
                            // x2.
                            refund_product_num.setText("x"+refundParamsEntity.getApiResult().getRefundNum());
                            //价格信息
                            if(refundParamsEntity.getApiResult().getRefundAmount()>0){
                                // The amount row becomes visible only when the amount is above
                                // zero. At zero it keeps the visibility set in the layout.
                                refund_product_price_layout.setVisibility(View.VISIBLE);
                                // Formatting uses two decimals in the default locale. For example,
                                // 12.5 becomes ￥12.50 where the decimal separator is a dot.
                                refund_price_total.setText("￥"+String.format("%.2f",refundParamsEntity.getApiResult().getRefundAmount()));
                            }
                            if(refundParamsEntity.getApiResult().getRefundCouponAmount()>0){
                                // The coupon row follows the same rule as the amount row: it is
                                // shown only for a positive amount.
                                refund_product_coupon_layout.setVisibility(View.VISIBLE);
                                // The coupon amount is rounded to a whole number with no currency
                                // sign; 3.6 shows as 4.
                                refund_coupon.setText(String.format("%.0f",refundParamsEntity.getApiResult().getRefundCouponAmount()));

                            }

                        }else {
                            // Any failed code or state shows only the server's retMsg as a toast.
                            // The timeline, goods and price rows are left untouched.
                            ToastMgr.shortToast(ZOrderRefundProgressActivity.this, refundParamsEntity.getRetMsg());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        // Answers true to the subscriber's isShowProgressDialog check for this one
                        // request.
                        return true;
                    }
                });
    }


}
