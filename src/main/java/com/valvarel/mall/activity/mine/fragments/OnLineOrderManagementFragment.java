/*
 * Order management screen with start and end date pickers, an order-status dropdown and an order
 * list. On load it sends one order-list request with fixed argument values and builds the six
 * status labels for the dropdown. Clicking a date row records in timeFlag which date is being
 * picked, then opens a picker set to today. The chosen date goes to the presenter together with
 * the other date's shown text, and onStartDateCallBack and onEndDateCallBack write the date texts.
 * Choosing a status only changes its label, and the list callback hides the list.
 */
package com.valvarel.mall.activity.mine.fragments;

import android.app.DatePickerDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.adapter.OfflineOrderManagerAdapter;
import com.valvarel.mall.activity.mine.model.LBOnLineOrderMngModel;
import com.valvarel.mall.activity.mine.persenter.LBOnLineOrderMngPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBOnLineOrderMngContract;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.mine.OrderManagerRequest;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OnLineOrderManagementFragment extends LazyFragment implements
        View.OnClickListener, LBOnLineOrderMngContract.LBOnLineOrderMngView {

    private RecyclerView mRecyclerView;
    private List<String> mList = new ArrayList<>();

    private RelativeLayout mRlStartTime;
    private TextView mTvStartTime;
    private RelativeLayout mRlEndTime;
    private TextView mTvEndTime;
    private TextView mTvSelect;
    private RelativeLayout mRlSelect;
    private Button mBtnSelect;
    private LBOnLineOrderMngPersenter mPersenter;

    /**
     * Last date shown in or picked from the picker; openCalendar resets them to today and
     * onDateSet overwrites them, with mMonth counting from 0 as in Calendar and DatePicker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private List<String> testData;
    private ArrayAdapter<String> testDataAdapter;
    private PopupWindow mPopupWindow;
    private ListView mListView;

    /**
     * Each holds {year, month from 0, day} and stays null until that date is first picked; both
     * arrays go to the presenter as they are.
     */
    private int[] startTime;
    private int[] endTime;
    /**
     * 1 while the start date is being picked, 2 for the end date, and -1 before any date row is
     * clicked, when onDateSet changes only mYear, mMonth and mDay.
     */
    private int timeFlag = -1;

    @Override
    protected int getResId() {
        return R.layout.fragment_order_manager;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // initView creates the presenter that initData calls, and initListener builds
        // onDateSetListener, which openCalendar needs; openCalendar is reached only through clicks
        // registered there.
        initView(view);
        initData();
        initRecyclerView();
        initListener();
    }

    private void initListener() {
        mRlStartTime.setOnClickListener(this);
        mRlEndTime.setOnClickListener(this);
        mRlSelect.setOnClickListener(this);
        mBtnSelect.setOnClickListener(this);
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                String tTime;
                if (timeFlag == 1) {

                    // Example: picking day 5 of March in year y stores {y, 2, 5}, since months
                    // count from 0.
                    startTime = new int[]{mYear, mMonth, mDay};
                    tTime = mTvEndTime.getText().toString().trim();
                    // Start and end go to different presenter methods, handleStartDate and
                    // handleDate, and each also receives the other field's shown text.
                    mPersenter.handleStartDate(startTime, endTime, tTime);
                } else if (timeFlag == 2) {
                    endTime = new int[]{mYear, mMonth, mDay};
                    tTime = mTvStartTime.getText().toString().trim();
                    mPersenter.handleDate(startTime, endTime, tTime);
                }
            }
        };
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener;

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(new OfflineOrderManagerAdapter(getActivity(),
                R.layout.item_order_manage, mList));
    }

    private void initView(View view) {
        mPersenter = new LBOnLineOrderMngPersenter(new LBOnLineOrderMngModel(getActivity()), this);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        mRlStartTime = view.findViewById(R.id.rl_start_time);
        mTvStartTime = view.findViewById(R.id.tv_start_time);
        mRlEndTime = view.findViewById(R.id.rl_end_time);
        mTvEndTime = view.findViewById(R.id.tv_end_time);
        mTvSelect = view.findViewById(R.id.tv_select);
        mRlSelect = view.findViewById(R.id.rl_select);
        mBtnSelect = view.findViewById(R.id.btn_select);
        mTvSelect.setText("全部");
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onEndDateCallBack(String tTime) {
        mTvEndTime.setText(tTime);
    }

    @Override
    public void onStartDateCallBack(String tTime) {
        mTvStartTime.setText(tTime);
    }

    @Override
    public void onOrderManagerListCallBack(String result) {
        // The list is hidden whatever the result string holds.
        mRecyclerView.setVisibility(View.GONE);
    }


    private void initData() {

        // Sent once per view load with fixed argument values.
        mPersenter.getOrderManagerList(new OrderManagerRequest("",
                "2", 0, 10, 1, "49", "0", ""));

        // List order is the order shown in the dropdown; mTvSelect starts on the first label.
        testData = new ArrayList<>();
        testData.add("全部");
        testData.add("未付款");
        testData.add("待发货");
        testData.add("已发货");
        testData.add("交易完成");
        testData.add("已取消");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time://开始时间选择
                timeFlag = 1;
                openCalendar();
                break;
            case R.id.rl_end_time://结束时间选择
                timeFlag = 2;
                openCalendar();
                break;
            case R.id.rl_select://选择订单类型
                // initWindow builds a new popup on every click, and the show-or-dismiss check then
                // runs on that new window.
                initWindow(testData, mRlSelect);
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mRlSelect, 0, 0);
                } else {
                    mPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void initWindow(final List<String> data, RelativeLayout tvView) {
        // The popup is as wide as mRlSelect and 185 dp high, converted to pixels for the current
        // screen density.
        mPopupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.window_common_layout)
                .setWidthAndHeight(mRlSelect.getWidth(),
                        DensityUtils.dip2px(getActivity(), 185))
                .setBackGroundLevel(1f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        mListView = view.findViewById(R.id.listview);
                        testDataAdapter = new ArrayAdapter<String>(getContext(), R.layout.popup_text_item, data);
                        mListView.setAdapter(testDataAdapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // The label at the tapped position is copied into mTvSelect and
                                // the popup closes.
                                String type = data.get(position);
                                mTvSelect.setText(type);
                                mPopupWindow.dismiss();
                            }
                        });
                    }
                }).setOutsideTouchable(true).
                        create();
    }

    //选择时间
    public void openCalendar() {
        Calendar ca = Calendar.getInstance();
        // The picker always opens on today's date, not on the date picked before.
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(getActivity(), onDateSetListener, mYear, mMonth, mDay).show();
    }

}
