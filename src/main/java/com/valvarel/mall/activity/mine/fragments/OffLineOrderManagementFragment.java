/*
 * Shows an order-management screen with start and end date pickers, an order-status dropdown and
 * an order list. One fixed order-list request goes to the presenter when the view loads. Date
 * choices go through a single shared DatePickerDialog listener, and timeFlag records which row
 * opened the picker. The picked date goes to the presenter, and the date labels change only when
 * it calls back onStartDateCallBack or onEndDateCallBack. The dropdown is rebuilt on every tap
 * from the testData labels and writes the chosen label into mTvSelect.
 */
package com.valvarel.mall.activity.mine.fragments;

import android.app.DatePickerDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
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
import com.valvarel.mall.activity.mine.model.LBOffLineOrderMngModel;
import com.valvarel.mall.activity.mine.persenter.LBOffLineOrderMngPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineOrderMngContract;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.mine.OrderManagerRequest;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OffLineOrderManagementFragment extends LazyFragment implements View.OnClickListener, LBOffLineOrderMngContract.LBOffLineOrderMngView {

    private RecyclerView mRecyclerView;
    /**
     * Rows bound to the OfflineOrderManagerAdapter; the adapter is given this list instance when
     * initRecyclerView runs.
     */
    private List<String> mList = new ArrayList<>();
    private TextView mTvStartTime;
    private RelativeLayout mRlStartTime;
    private TextView mTvEndTime;
    private RelativeLayout mRlEndTime;
    private TextView mTvSelect;
    private RelativeLayout mRlSelect;
    private Button mBtnSelect;
    /**
     * Status labels for the dropdown, in display order; they are filled in initData, which runs
     * before any tap can open the popup.
     */
    private List<String> testData;
    private PopupWindow mPopupWindow;
    private ArrayAdapter<String> testDataAdapter;
    private ListView mListView;
    private int mYear;
    private int mMonth;
    private int mDay;
    private DatePickerDialog.OnDateSetListener onDateSetListener;
    private int timeFlag = -1;  //1:开始时间  2：结束时间
    private LBOffLineOrderMngPersenter mPersenter;
    /**
     * Last picked start date as {year, zero-based month, day}; it stays null until a start date is
     * chosen and is passed to the presenter as is.
     */
    private int[] startTime ;
    private int[] endTime;

    public OffLineOrderManagementFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getResId() {
        return R.layout.fragment_order_manager;
    }

    @Override
    protected void onRealViewLoaded(View view) {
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
        // One listener serves both rows, so timeFlag must be set before openCalendar; a pick with
        // timeFlag still at -1 updates mYear, mMonth and mDay but calls neither presenter method.
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                if (timeFlag == 1) {
                    //开始时间
                    startTime = new int[]{mYear,mMonth,mDay};
                    String endDate = mTvEndTime.getText().toString().trim();
                    // Passes the new start, the current end array (null if no end date has been
                    // picked) and the end text on screen, so the presenter can judge the new start
                    // against the existing end.
                    mPersenter.handleStartDate(startTime, endTime, endDate);
                }else if(timeFlag == 2){
                    //结束时间
                    endTime = new int[]{mYear,mMonth,mDay};
                    String startDate = mTvStartTime.getText().toString().trim();
                    // Mirror of the start case: the new end is sent with the current start array
                    // and the start label text.
                    mPersenter.handleDate(startTime, endTime, startDate);
                }
            }
        };
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mRecyclerView.setAdapter(new OfflineOrderManagerAdapter(getActivity(), R.layout.item_order_manage, mList));
    }

    private void initView(View view) {
        mPersenter = new LBOffLineOrderMngPersenter(new LBOffLineOrderMngModel(getActivity()), this);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRlStartTime = view.findViewById(R.id.rl_start_time);
        mTvStartTime = view.findViewById(R.id.tv_start_time);
        mRlEndTime = view.findViewById(R.id.rl_end_time);
        mTvEndTime = view.findViewById(R.id.tv_end_time);
        mRlSelect = view.findViewById(R.id.rl_select);
        mTvSelect = view.findViewById(R.id.tv_select);
        mBtnSelect = view.findViewById(R.id.btn_select);
        // The filter row starts on the first label of testData.
        mTvSelect.setText("全部");
    }

    private void initData() {
        // Requests the order list once, on view load; changing the dates or the status label does
        // not send another request from this class.
        mPersenter.getOrderManagerList(new OrderManagerRequest("", "2", 0, 10, 1, "49", "0", ""));
        testData = new ArrayList<>();
        testData.add("全部");
        testData.add("未付款");
        testData.add("待发货");
        testData.add("已发货");
        testData.add("交易完成");
        testData.add("已取消");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_end_time:
                timeFlag = 2;
                openCalendar();
                break;
            case R.id.rl_select:
                // A new popup is built on every tap, and the check below then finds it not showing
                // and drops it under the row.
                initWindow(testData, mRlSelect);

                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mRlSelect, 0, 0);
                } else {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.rl_start_time:
                timeFlag = 1;
                openCalendar();
                break;
        }
    }

    //创建PopupWindow
    private void initWindow(List<String> data, final RelativeLayout tvView) {

        mPopupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.window_common_layout)
                .setWidthAndHeight(mRlSelect.getWidth(), DensityUtils.dip2px(getActivity(), 185))
                .setBackGroundLevel(1f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        mListView = view.findViewById(R.id.listview);
                        testDataAdapter = new ArrayAdapter<String>(getContext(), R.layout.popup_text_item, data);
                        mListView.setAdapter(testDataAdapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //获取对应的选项，放入TextView展示
                                String value = data.get(position);
                                mTvSelect.setText(value);
                                mPopupWindow.dismiss();
                            }
                        });
                    }

                })
                .setOutsideTouchable(true)
                .create();
    }

    public void openCalendar() {
        // The picker always opens on today's date, because mYear, mMonth and mDay are overwritten
        // here before each dialog, even if a different date was picked earlier.
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);//获取年月日
        mMonth = ca.get(Calendar.MONTH);//获取到的月份是从0开始计数
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(getActivity(), onDateSetListener, mYear, mMonth, mDay).show();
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
    public void onEndDateCallBack(String day) {
        mTvEndTime.setText(day);
    }

    @Override
    public void onStartDateCallBack(String day) {
        mTvStartTime.setText(day);
    }

    @Override
    public void onOrderManagerListCallBack(String data) {
        // Any list result, whatever its content, hides the RecyclerView.
        mRecyclerView.setVisibility(View.GONE);
    }
}
