/*
 * Lists a merchant's online orders, filtered by a date range and an order status and paged by the
 * id of the last loaded order. onCreateView builds the views, fills the shared request body and
 * sends the first fetch. Date pickers, the status dialog and the search button write into that
 * request body. Search resets the list and the paging cursor before fetching, while load-more
 * keeps the list and appends. Every response goes through one handler that fills the list and
 * switches the state view between loading, empty, timeout, no-network and success.
 */
package fragment

import adapter.ZhlMerchantOnLineOrderAdapter

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import callback.ZhlOnLineOrderFilterCallBack

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderReqBody
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderResponse
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.caldemex.baselibrary.view.stateview.OnReloadStateListener
import com.caldemex.baselibrary.view.stateview.ZhlStateView
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.common.RxBus
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import tool.toastFragment

import views.OnLineBottomDialog

class ZhlOnlineOrderManageFragment : Fragment(), OnReloadStateListener, ZhlOnLineOrderFilterCallBack {

    private lateinit var mStartTimeLayout: RelativeLayout
    private lateinit var mEndTimeLayout: RelativeLayout
    private lateinit var mStartTimeTv: TextView
    private lateinit var mEndTimeTv: TextView
    private lateinit var mStateSelectedLayout: RelativeLayout
    private lateinit var mStateSelectedTv: TextView
    private lateinit var mSearchBtn: Button
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mStateView: ZhlStateView
    private var mListView: ListView? = null
    private var testDataAdapter: ArrayAdapter<String>? = null
    private var mPopupWindow: PopupWindow? = null
    lateinit var content: Context
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mOrderListAdapter: ZhlMerchantOnLineOrderAdapter
    /**
     * mCurrentDate holds today and the two Selected objects hold the picked dates; mDateLimit and
     * mDateFixed are rebuilt on every openCalendar call as the picker's bound and its initial
     * date.
     */
    private var mCurrentDate = DateObj()
    private var mStartDateSelected = DateObj()
    private var mEndDateSelected = DateObj()
    private var mDateLimit = DateObj()
    private var mDateFixed = DateObj()
    /**
     * One mutable request is reused by every fetch, so whatever the pickers, the status dialog,
     * search or load-more last wrote is what the next request sends.
     */
    private var mReqBody = MerchantOnOffLineOrderReqBody()
    private val mDataList = ArrayList<MerchantOnOffLineOrderResponse.ApiResult>()
    /**
     * Each fetch overwrites this with its newest Disposable, and onDestroy hands only that one to
     * RxBus.
     */
    private var mSubscription: Disposable? = null
    private var mLastOrderIndex: Int = 0
    /**
     * mSelectedSpinnerId is the status already applied to the request; mSelectedSpinnerCurrentId
     * is the one last picked in the dialog and is applied only when search is pressed.
     */
    private var mSelectedSpinnerId: Int = 0
    private var mSelectedSpinnerCurrentId: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        RxBus.getDefault().unregisteredAll(mSubscription)
        super.onDestroy()
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.zhl_online_fragment_order_manager,
                container, false)
        // initViews must run first because the request fields (page size, rollFlag, orderId,
        // shopId) are set at its end, before the first fetch reads them.
        initViews(view)
        getOnlineOrderData()
        return view
    }

    private fun initViews(view: View) {
        // mCurrentDate is filled before any click listener exists, so every picker opens with a
        // valid today.
        getCurrentDate()
        mStartTimeLayout = view.findViewById(R.id.mStartTimeLayout)
        mEndTimeLayout = view.findViewById(R.id.mEndTimeLayout)
        mStartTimeTv = view.findViewById(R.id.mStartTimeTv)
        mEndTimeTv = view.findViewById(R.id.mEndTimeTv)
        mStateSelectedLayout = view.findViewById(R.id.mStateSelectedLayout)
        mStateSelectedTv = view.findViewById(R.id.mStateSelectedTv)
        mSearchBtn = view.findViewById(R.id.mSearchBtn)
        mRecyclerView = view.findViewById(R.id.mRecyclerView)
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mStateView = view.findViewById(R.id.mStateView)
        mStateView.setOnReloadListener(this)
        mStartTimeLayout.setOnClickListener { openCalendar(true) }
        mEndTimeLayout.setOnClickListener { openCalendar(false) }
        mStateSelectedTv.setOnClickListener { initWindow() }
        // The order matters: show loading, then reset the list and cursor, then fetch the first
        // page under the new filters.
        mSearchBtn.setOnClickListener {
            setStateChanged(2)
            judgeSelectedSpinner()
            getOnlineOrderData()
        }
        // The adapter is given mDataList itself, so appending to that list and notifying is enough
        // to refresh the rows.
        mOrderListAdapter = ZhlMerchantOnLineOrderAdapter(mDataList, { fea -> toastFragment("$fea") }, activity)
        mRecyclerView.adapter = mOrderListAdapter
        setStateChanged(0)
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
            }

            // Uses the last loaded order's id as a paging cursor with rollFlag 0. With no loaded
            // orders there is no cursor, so the load-more is just finished.
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                if (mDataList.isEmpty()) {
                    mSmartRefreshLayout.finishLoadmore()
                    return
                }
                mLastOrderIndex = mDataList.last().orderId
                mReqBody.rollFlag = 0
                mReqBody.orderId = mLastOrderIndex
                getOnlineOrderData()
            }
        })
        // rollFlag 1 with orderId 0 asks for the first page; the shop id falls back to 1 when none
        // is stored.
        mReqBody.pageSize = ConstantKotlin.PAGE_SIZE
        mReqBody.shopOrderStatus = mSelectedSpinnerId
        mReqBody.rollFlag = 1
        mReqBody.orderId = 0
        mReqBody.onlineFlag = 1
        mReqBody.shopId = SharedPreferencesUtils.getInteger(context, "shopid", 1)
    }


    private fun getCurrentDate() {
        val ca = Calendar.getInstance()
        mCurrentDate.year = ca.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, the form DatePickerDialog also takes, so March is stored
        // as 2.
        mCurrentDate.month = ca.get(Calendar.MONTH)
        mCurrentDate.day = ca.get(Calendar.DAY_OF_MONTH)
    }


    /**
     * The start picker is capped above by the chosen end date, or by today if none is chosen; the
     * end picker is bounded below by the chosen start date, or by DateObj(0, 0, 0) if none is
     * chosen. Both pickers open on today.
     */
    private fun openCalendar(isStartTime: Boolean) {
        if (isStartTime) {
            if (mEndDateSelected.isSelectedDate()) {
                mDateFixed = mCurrentDate.copy()
                mDateLimit = mEndDateSelected.copy()
            } else {
                mDateFixed = mCurrentDate.copy()
                mDateLimit = mCurrentDate.copy()
            }
        } else {
            if (mStartDateSelected.isSelectedDate()) {
                mDateFixed = mCurrentDate.copy()
                mDateLimit = mStartDateSelected.copy()
            } else {
                mDateFixed = mCurrentDate.copy()
                mDateLimit = DateObj(0, 0, 0)
            }
        }
        val dataPickerDialog1 = DatePickerDialog(activity,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateSelected(isStartTime, year, monthOfYear, dayOfMonth)
                }, mDateFixed.year, mDateFixed.month, mDateFixed.day)
        // Example: with an end date chosen, the start picker cannot go past it; with a start date
        // chosen, the end picker cannot go before it.
        if (isStartTime) {
            dataPickerDialog1.datePicker.maxDate = mDateLimit.toTimeMillis()
        } else {
            dataPickerDialog1.datePicker.minDate = mDateLimit.toTimeMillis()
        }
        dataPickerDialog1.show()
    }


    /**
     * The picker's zero-based month is stored as it comes. The label and the matching request
     * field are updated together; nothing is fetched until search or load-more.
     */
    private fun dateSelected(isStartTime: Boolean, year: Int, month: Int, day: Int) {
        if (isStartTime) {
            mStartDateSelected.year = year
            mStartDateSelected.month = month
            mStartDateSelected.day = day
            mStartTimeTv.text = mStartDateSelected.format()
            mReqBody.startCreateTime = mStartDateSelected.format()
        } else {
            mEndDateSelected.year = year
            mEndDateSelected.month = month
            mEndDateSelected.day = day
            mEndTimeTv.text = mEndDateSelected.format()
            mReqBody.endCreateTime = mEndDateSelected.format()
        }

    }




    /**
     * The dialog reports the picked row back through onItemSelected on this fragment.
     */
    private fun initWindow() {
        val bottomDialog = OnLineBottomDialog()
        bottomDialog.setCallBack(this)
        bottomDialog.show(fragmentManager, "")
    }

    override fun onItemSelected(dialog: OnLineBottomDialog, position: Int) {
        // The row position doubles as the status id, so picking row 2 later sends shopOrderStatus
        // 2.
        val value: String = OnLineBottomDialog.mSpinnerData.get(position)
        mStateSelectedTv.text = value
        mSelectedSpinnerCurrentId = position
        dialog.dismiss()
    }


    /**
     * Applies the pending status, then clears the rows, the no-more-data flag and the cursor, so
     * the next fetch starts again from the first page. A new adapter is attached over the same
     * list.
     */
    private fun judgeSelectedSpinner() {
        if (mSelectedSpinnerCurrentId != mSelectedSpinnerId) {
            mSelectedSpinnerId = mSelectedSpinnerCurrentId
            mReqBody.shopOrderStatus = mSelectedSpinnerId
        }
        mDataList.clear()
        mSmartRefreshLayout.resetNoMoreData()
        mOrderListAdapter = ZhlMerchantOnLineOrderAdapter(mDataList, { fea -> toastFragment("$fea") }, activity)
        mRecyclerView.adapter = mOrderListAdapter
        mReqBody.rollFlag = 1
        mReqBody.orderId = 0
        mLastOrderIndex = 0
    }


    private fun getOnlineOrderData() {
        // The request runs on the IO scheduler and is handled on the main thread; nothing cancels
        // an earlier in-flight request.
        mSubscription = RetrofitHelper.getService(activity).getOnLineOrderManagerInfo(mReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {  }
                .subscribe({ handlerOnlineOrderListData(it) }, { handlerError(it) })
    }




    /**
     * Success splits three ways: an empty page with rows already shown means paging has ended; an
     * empty page with no rows shows the empty view with the server message; otherwise rows are
     * appended and the list is shown. A failing retCode toasts the message and shows the timeout
     * state.
     */
    private fun handlerOnlineOrderListData(data: MerchantOnOffLineOrderResponse) {
        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            if (data.apiResult.isEmpty() && !mDataList.isEmpty()) {
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData()
            } else if (data.apiResult.isEmpty() && mDataList.isEmpty()) {
                mOrderListAdapter.notifyDataSetChanged()
                setStateChanged(3, data.retMsg!!)
            } else {
                mDataList.addAll(data.apiResult)
                mOrderListAdapter.notifyDataSetChanged()
                mSmartRefreshLayout.finishLoadmore()
                setStateChanged(0)
            }
        } else {
            toastFragment(data.retMsg!!)
            mSmartRefreshLayout.finishLoadmore()
            setStateChanged(1)
        }

    }



    /**
     * Any thrown error, whether network or parsing, is shown as the no-network state, and a
     * pending load-more is closed.
     */
    fun handlerError(error: Throwable) {
        setStateChanged(4)
        mSmartRefreshLayout.finishLoadmore()

    }


    /**
     * Toasts a prompt for whichever date is not chosen; false comes only when the start date is
     * missing.
     */
    private fun checkReqBody(): Boolean {
        if (!mStartDateSelected.isSelectedDate()) {
            toastFragment("请选择开始日期")
            return false
        } else if (!mEndDateSelected.isSelectedDate()) {
            toastFragment("请选择结束日期")
            return true
        }
        return true

    }


    /**
     * Reload resends the request exactly as it stands, including any load-more cursor it still
     * holds.
     */
    override fun onReloadState() {
        mStateView.setLoadingState()
        getOnlineOrderData()

    }


    // States: 0 success, 1 timeout, 2 loading, 3 empty, 4 no network
    private fun setStateChanged(state: Int, info: String = "") {
        // States 4, 2 and 1 hide the list behind the state view and state 0 shows it. State 3
        // inflates a fresh empty layout whose title is the given info text.
        when (state) {
            4 -> {
                mStateView.setNoNetworkState()
                mSmartRefreshLayout.visibility = View.GONE
            }
            2 -> {
                mStateView.setLoadingState()
                mSmartRefreshLayout.visibility = View.GONE
            }
            3 -> {
                val emptyView = LayoutInflater.from(activity).inflate(R.layout.zhl_no_check_list_data_layout, null)
                val mInfoTitle = emptyView.findViewById<TextView>(R.id.mInfoTitle)
                mInfoTitle.text = info
                mStateView.visibility = View.GONE
                mStateView.setEmptyState(emptyView)
            }
            1 -> {
                mStateView.setTimeoutState()
                mSmartRefreshLayout.visibility = View.GONE
            }
            0 -> {
                mStateView.setSuccessState()
                mSmartRefreshLayout.visibility = View.VISIBLE
            }
        }
    }
}
