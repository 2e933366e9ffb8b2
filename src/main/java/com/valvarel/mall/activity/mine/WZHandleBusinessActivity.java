/*
 * Collects a business application made up of customer name, type, amount and term, and hands it to
 * the presenter for checking and submission. The type, term and amount fields each open a
 * drop-down list. Each option list is filled on first click in onClick, and each popup is built
 * once on first use and then toggled between shown and dismissed. Picking a type or term stores a
 * code in type or time, and picking an amount writes its digits into the field; the amount can
 * also be stepped by 1000 within 0 to 40000. Confirm parses the amount text and sends it with the
 * name, type and time, both of which stay -1 until chosen.
 */
package com.valvarel.mall.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.WZHandleBusinessModel;
import com.valvarel.mall.activity.mine.persenter.WZHandleBusinessPresenter;
import com.valvarel.mall.activity.mine.persenter.contract.WZHandleBusinessContract;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.fenvirel.uilibrary.listview.CommonAdapter;
import com.fenvirel.uilibrary.listview.ViewHolder;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理业务
 */
public class WZHandleBusinessActivity extends BaseActivity<WZHandleBusinessPresenter> implements View.OnClickListener, WZHandleBusinessContract.HandleBusinessView {

    private ImageView iv_activity_back;
    private EditText edt_customer_name;
    private TextView edt_business_type;
    private TextView tv_amount_less;
    private TextView tv_amount_plus;
    private TextView tv_amount;
    private TextView edt_member_time;
    private Button btn_confirm_info;


    /**
     * These option lists start out null. onClick creates and fills each one only while it is
     * empty, so repeated clicks add no duplicates.
     */
    private List<String> typeData;//业务类型
    private List<String> timeData;//挂靠期限
    private List<String> amountData;//热点金额
    /**
     * Each adapter is created inside its popup builder's view callback.
     */
    private CommonAdapter typeAdapter;
    private CommonAdapter timeAdapter;
    private CommonAdapter amountAdapter;


    /**
     * Each popup stays null until its field is first clicked. After that it is kept and reused.
     */
    private PopupWindow typePopupWindow;
    private PopupWindow timePopupWindow;
    private PopupWindow amountPopupWindow;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wz_handle_business;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new WZHandleBusinessPresenter(new WZHandleBusinessModel(this), this);

        iv_activity_back = findViewById(R.id.iv_activity_back);
        edt_customer_name = findViewById(R.id.edt_customer_name);
        edt_business_type = findViewById(R.id.edt_business_type);
        tv_amount_less = findViewById(R.id.tv_amount_less);
        tv_amount_plus = findViewById(R.id.tv_amount_plus);
        tv_amount = findViewById(R.id.tv_amount);
        edt_member_time = findViewById(R.id.edt_member_time);
        btn_confirm_info = findViewById(R.id.btn_confirm_info);
        initListener();
    }

    private void initListener() {
        iv_activity_back.setOnClickListener(this);
        edt_business_type.setOnClickListener(this);
        tv_amount_less.setOnClickListener(this);
        tv_amount_plus.setOnClickListener(this);
        tv_amount.setOnClickListener(this);
        edt_member_time.setOnClickListener(this);
        btn_confirm_info.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    /**
     * 业务类型可见框
     */
    private int type = -1;//业务类型
    /**
     * type starts at -1, which is the value confirm sends if nothing was picked. The popup height
     * is 30 per entry, capped at 150, and is then converted with dip2px. The single type entry
     * gives 30; six or more entries stay at 150.
     */
    private void initTypePopupWindow() {
        if (typePopupWindow == null) {
            float height;
            if (typeData.size() > 5) {
                height = 150;
            } else {
                height = 30 * typeData.size();
            }
            // The width is the anchor field's width at the moment of creation. It is never
            // recomputed, because the popup is reused from then on.
            typePopupWindow = new CommonPopupWindow.Builder(this).setView(R.layout.window_common_layout).setWidthAndHeight(edt_business_type.getWidth(), DensityUtils.dip2px(WZHandleBusinessActivity.this, height)).setBackGroundLevel(1.0f).setViewOnclickListener((view, layoutResId) -> {
                ListView listView = view.findViewById(R.id.listview);
                typeAdapter = new CommonAdapter<String>(this, typeData, R.layout.popup_text_item) {
                    @Override
                    public void convert(ViewHolder holder, String s) {
                        TextView tv = holder.getView(R.id.tv);
                        tv.setText(s);
                    }
                };
                listView.setAdapter(typeAdapter);
                // This lambda reads typePopupWindow, which is only assigned once create() returns.
                // Item clicks come later, so the field is set by the time one arrives.
                listView.setOnItemClickListener((parent, view1, position, id) -> {
                    // Any entry sets type to 3, whatever its position.
                    type = 3;
                    edt_business_type.setText(typeData.get(position));
                    typePopupWindow.dismiss();
                });
            }).setOutsideTouchable(true).create();
        }
        // Acts as a toggle: a click while the popup is open closes it, otherwise it drops down
        // below the field with no offset.
        if (!typePopupWindow.isShowing()) {
            typePopupWindow.showAsDropDown(edt_business_type, 0, 0);
        } else {
            typePopupWindow.dismiss();
        }
    }

    /**
     * Stays -1 until a term is picked, and confirm sends it as is.
     */
    private int time = -1;//挂靠期限
    /**
     * 挂靠期限可见框
     */
    private void initTimePopupWindow() {
        // The two term entries give a height of 30 * 2 = 60 before conversion.
        if (timePopupWindow == null) {
            float height;
            if (timeData.size() > 5) {
                height = 150;
            } else {
                height = 30 * timeData.size();
            }
            timePopupWindow = new CommonPopupWindow.Builder(this).setView(R.layout.window_common_layout).setWidthAndHeight(edt_member_time.getWidth(), DensityUtils.dip2px(WZHandleBusinessActivity.this, height)).setBackGroundLevel(1.0f).setViewOnclickListener((view, layoutResId) -> {
                ListView listView = view.findViewById(R.id.listview);
                timeAdapter = new CommonAdapter<String>(this, timeData, R.layout.popup_text_item) {
                    @Override
                    public void convert(ViewHolder holder, String s) {
                        TextView tv = holder.getView(R.id.tv);
                        tv.setText(s);
                    }
                };
                listView.setAdapter(timeAdapter);
                listView.setOnItemClickListener((parent, view1, position, id) -> {
                    // Term codes are 1-based: the first entry gives 1, the second gives 2.
                    time = position + 1;
                    edt_member_time.setText(timeData.get(position));
                    timePopupWindow.dismiss();
                });
            }).setOutsideTouchable(true).create();
        }
        if (!timePopupWindow.isShowing()) {
            timePopupWindow.showAsDropDown(edt_member_time, 0, 0);
        } else {
            timePopupWindow.dismiss();
        }
    }


    /**
     * 申请金额可见框
     */
    private void initAmountPopupWindow() {
        // The five amount entries give 30 * 5 = 150, which equals the cap.
        if (amountPopupWindow == null) {
            float height;
            if (amountData.size() > 5) {
                height = 150;
            } else {
                height = 30 * amountData.size();
            }
            amountPopupWindow = new CommonPopupWindow.Builder(this).setView(R.layout.window_common_layout).setWidthAndHeight(tv_amount.getWidth(), DensityUtils.dip2px(WZHandleBusinessActivity.this, height)).setBackGroundLevel(1.0f).setViewOnclickListener((view, layoutResId) -> {
                ListView listView = view.findViewById(R.id.listview);
                amountAdapter = new CommonAdapter<String>(this, amountData, R.layout.popup_text_item) {
                    @Override
                    public void convert(ViewHolder holder, String s) {
                        TextView tv = holder.getView(R.id.tv);
                        tv.setText(s);
                    }
                };
                listView.setAdapter(amountAdapter);
                listView.setOnItemClickListener((parent, view1, position, id) -> {
                    String text ;
                    // Positions 0 to 2 use (position + 1) * 10000 and give 10000, 20000 and 30000.
                    // Positions 3 and 4 are spelled out, because the formula would give 40000 and
                    // 50000 for them instead of 35000 and 40000.
                    if (position ==  3){
                        text = "35000";
                    }else if (position == 4){
                        text = "40000";
                    }else {
                        text = (position + 1) * 10000 + "";
                    }
                    // No separate amount field is stored, so both calculateAmount and confirm read
                    // the amount back from this text.
                    tv_amount.setText(text);
                    amountPopupWindow.dismiss();
                });
            }).setOutsideTouchable(true).create();
        }
        if (!amountPopupWindow.isShowing()) {
            amountPopupWindow.showAsDropDown(tv_amount, 0, 0);
        } else {
            amountPopupWindow.dismiss();
        }
    }

    /**
     * 加减
     *
     * @param operate -1减1加
     */
    @SuppressLint("DefaultLocale")
    private void calculateAmount(int operate) {
        //1.读取当前
        int amount = Integer.parseInt(tv_amount.getText().toString().trim());
        //2.判断范围
        switch (operate) {
            // Subtracts 1000 and clamps at zero, so 500 becomes -500 and then 0. Steps do not snap
            // to whole thousands: 1500 becomes 500.
            case -1:
                //0 <= amount <= 40000 -->步长1K
                amount = amount - 1000;
                if (amount < 0) {
                    amount = 0;
                }
                break;
            // Adds 1000 and clamps at 40000, so 39500 becomes 40500 and then 40000.
            case 1:
                //0 <= amount <= 40000 -->步长1K
                amount = amount + 1000;
                if (amount > 40000) {
                    amount = 40000;
                }
                break;
            default:
                break;
        }
        // Writes the result back as plain digits so the next parseInt can read it. An operate
        // value other than -1 or 1 just rewrites the current amount.
        tv_amount.setText(String.format("%d", amount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_info:
                String name = edt_customer_name.getText().toString().trim();
                // parseInt throws NumberFormatException if the field does not hold a plain
                // integer. Every text this class writes is digits only, but the field's starting
                // text comes from the layout.
                int amount = Integer.parseInt(tv_amount.getText().toString().trim());
                //验证输入值
                mPresenter.checkInputValue(name, type, amount, time);
                break;
            case R.id.edt_business_type:
                if (typeData == null) {
                    typeData = new ArrayList<>();
                }
                if (typeData.isEmpty()) {
                    typeData.add("定期存款");
                }
                initTypePopupWindow();
                break;
            case R.id.iv_activity_back:
                finish();
                break;
            case R.id.tv_amount:
                if (amountData == null) {
                    amountData = new ArrayList<>();
                }
                // There are five labels, one for each position handled in initAmountPopupWindow,
                // so their order must match that mapping.
                if (amountData.isEmpty()) {
                    amountData.add("1万");
                    amountData.add("2万");
                    amountData.add("3万");
                    amountData.add("3.5万");
                    amountData.add("4万");
                }
                initAmountPopupWindow();
                break;
            case R.id.tv_amount_less:
                calculateAmount(-1);
                break;
            case R.id.tv_amount_plus:
                calculateAmount(1);
                break;
            case R.id.edt_member_time:
                if (timeData == null) {
                    timeData = new ArrayList<>();
                }
                // The position of each entry decides the code stored in time, so the order here
                // matters.
                if (timeData.isEmpty()) {
                    timeData.add("半年");
                    timeData.add("一年");
                }
                initTimePopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        // Used both for messages from the presenter and for the success text in
        // onHandleBusinessCallBack.
        ToastUtils.showShort(this, msg);

    }

    @Override
    public void onHandleBusinessCallBack(BackResult bean) {
        showMsg("提交成功");
        // Closes the form right after the success toast.
        finish();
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
}
