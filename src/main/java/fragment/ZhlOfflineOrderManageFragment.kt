/*
 * Lists a shop's offline orders between a chosen start and end date, filtered by order status, and
 * pages through them with load-more. initViews wires up the date pickers, the status popup, the
 * search button and load-more. A search checks both dates, shows loading, and resets paging and
 * the list in judgeSelectedSpinner. getOfflineOrderData then sends mReqBody through Retrofit on an
 * io thread and handles the reply on the main thread. mReqBody and mDataList are shared state:
 * date picks, status and the paging cursor are written into the one request object, replies are
 * appended to the one list, and setStateChanged maps integer codes onto the state view and list
 * visibility.
 */
package fragment

import adapter.ZhlMerchantOffLineOrderAdapter
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderReqBody
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderResponse
import com.caldemex.baselibrary.utils.DensityUtils
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.caldemex.baselibrary.view.stateview.OnReloadStateListener
import com.caldemex.baselibrary.view.stateview.ZhlStateView
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.common.RxBus
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow
import com.fenvirel.uilibrary.smartrefreshlayout.SmartRefreshLayout
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import tool.toastFragment

class ZhlOfflineOrderManageFragment : Fragment(),OnReloadStateListener {

    private var mCurrentDate = DateObj()
    private var mStartDateSelected = DateObj()
    private var mEndDateSelected = DateObj()
    /**
     * Both are recomputed on every openCalendar call: mDateFixed is the date the picker opens on,
     * and mDateLimit becomes the picker's maxDate for the start picker or its minDate for the end
     * picker.
     */
    private var mDateLimit = DateObj()
    private var mDateFixed = DateObj()
    /**
     * mSelectedSpinnerId is the status actually written to the request; mSelectedSpinnerCurrentId
     * is the popup's latest pick and is copied over only when a search runs.
     */
    private var mSelectedSpinnerId = 0
    internal var mSelectedSpinnerCurrentId = 0
    /**
     * Holds the orderId of the last loaded row, used as the paging cursor for load-more.
     */
    private var mLastOrderIndex = 0

    lateinit var content: Context
    private lateinit var mStartTimeLayout: RelativeLayout
    private lateinit var mEndTimeLayout: RelativeLayout
    private lateinit var mStateSelectedLayout: RelativeLayout
    private lateinit var mStartTimeTv: TextView
    private lateinit var mEndTimeTv: TextView
    internal lateinit var mStateSelectedTv: TextView
    private lateinit var mSearchBtn: Button
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mOrderListAdapter: ZhlMerchantOffLineOrderAdapter
    private lateinit var mStateView: ZhlStateView

    /**
     * Holds only the latest request's subscription; onDestroy disposes it.
     */
    private var mSubscription: Disposable? = null
    internal var mPopupWindow: PopupWindow? = null
    internal var mListView: ListView? = null
    internal var testDataAdapter: ArrayAdapter<String>? = null

    /**
     * The list position of the picked label, not the label text, is sent as shopOrderStatus, so
     * position 0 through 5 map to these six entries in order.
     */
    private val  mSpinnerData =   arrayListOf<String>("全部","待付款", "待发货", "已发货", "已确认收货", "已取消")


    /**
     * One request object is reused and mutated for every search, page and reload.
     */
    private var mReqBody = MerchantOnOffLineOrderReqBody()
    /**
     * The adapter holds this same list instance, so appending here and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private val mDataList = ArrayList<MerchantOnOffLineOrderResponse.ApiResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Disposes the in-flight request first, so a reply arriving after destruction does not touch
     * released views.
     */
    override fun onDestroy() {
        mSubscription?.dispose()
        RxBus.getDefault().unregisteredAll(mSubscription)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.zhl_offline_fragment_order_manager, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        // Runs before any view is bound so that mCurrentDate is filled before a picker can open.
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
        mStateView = view.findViewById(R.id.mStateView)
        mStateView.setOnReloadListener(this)
        mStartTimeLayout.setOnClickListener { openCalendar(true) }
        mEndTimeLayout.setOnClickListener { openCalendar(false) }
        mStateSelectedTv.setOnClickListener {
            initWindow(mSpinnerData, mStateSelectedLayout)
        }
        mSearchBtn.setOnClickListener {
            // checkReqBody shows its own toast, so a missing date just ends the click here.
            if (!checkReqBody()) return@setOnClickListener
            // Order matters: judgeSelectedSpinner clears the list and cursor before the fetch, so
            // search results replace the old rows instead of being appended.
            setStateChanged(2)
            judgeSelectedSpinner()
            getOfflineOrderData()
        }
        // The click callback toasts whatever value the adapter passes back.
        mOrderListAdapter = ZhlMerchantOffLineOrderAdapter(mDataList, { fea -> toastFragment("$fea") }, activity)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = mOrderListAdapter

        setStateChanged(0)
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(object:OnRefreshLoadmoreListener{
            override fun onRefresh(refreshlayout: RefreshLayout?) {

            }

            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // With no rows there is no last orderId to page from, so only the load-more
                // spinner is stopped.
                if (mDataList.isEmpty()) {
                    mSmartRefreshLayout.finishLoadmore()
                    return
                }
                // Load-more sets rollFlag to 0 and orderId to the last row's id, whereas a search
                // resets them to 1 and 0; the reply is appended to mDataList.
                mLastOrderIndex = mDataList.last().orderId
                mReqBody.rollFlag = 0
                mReqBody.orderId = mLastOrderIndex
                getOfflineOrderData()
            }

        })

        // Default request values; the status starts at position 0 and shopId falls back to 1 when
        // nothing is stored under "shopid".
        mReqBody.pageSize = ConstantKotlin.PAGE_SIZE
        mReqBody.shopOrderStatus = mSelectedSpinnerId
        mReqBody.rollFlag = 1
        mReqBody.orderId = 0
        mReqBody.onlineFlag = 2
        mReqBody.shopId = SharedPreferencesUtils.getInteger(context,"shopid",1)

    }

    private fun getCurrentDate() {
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog expects, so
        // the value is passed through unchanged.
        val ca = Calendar.getInstance();
        mCurrentDate.year = ca.get(Calendar.YEAR);
        mCurrentDate.month = ca.get(Calendar.MONTH);
        mCurrentDate.day = ca.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Both pickers open on today. The start picker cannot go past the chosen end date, or past
     * today if no end date is chosen. The end picker cannot go before the chosen start date; with
     * none chosen, its minDate comes from DateObj(0, 0, 0).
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
        val dataPickerDialog = DatePickerDialog(
                activity,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    dateSelected(isStartTime, year, monthOfYear, dayOfMonth)
                },
                mDateFixed.year,
                mDateFixed.month,
                mDateFixed.day)
        // Only one bound is set on each picker: start gets an upper bound and end gets a lower
        // bound.
        if (isStartTime) {
            dataPickerDialog.datePicker.maxDate = mDateLimit.toTimeMillis()
        } else {
            dataPickerDialog.datePicker.minDate = mDateLimit.toTimeMillis()
        }
        dataPickerDialog.show()
    }

    /**
     * The month is stored exactly as the picker reports it, and the same formatted text fills both
     * the label and the request field, so what is shown matches what is sent.
     */
    private fun dateSelected(isStartTime: Boolean, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (isStartTime) {
            mStartDateSelected.year = year
            mStartDateSelected.month = monthOfYear
            mStartDateSelected.day = dayOfMonth
            mStartTimeTv.text = mStartDateSelected.format()
            mReqBody.startCreateTime = mStartDateSelected.format()
        } else {
            mEndDateSelected.year = year
            mEndDateSelected.month = monthOfYear
            mEndDateSelected.day = dayOfMonth
            mEndTimeTv.text = mEndDateSelected.format()
            mReqBody.endCreateTime = mEndDateSelected.format()
        }
    }
    /**
     * The popup is built once, on the first call, so the list data and the width taken from
     * mStateSelectedLayout at that moment are fixed for later calls. The height is 185dp converted
     * to pixels.
     */
    private fun initWindow(data: List<String>,tvView: RelativeLayout) {
        if (null == mPopupWindow) {
            mPopupWindow = CommonPopupWindow.Builder(activity)
                    .setView(R.layout.window_common_layout)
                    .setWidthAndHeight(mStateSelectedLayout.width, DensityUtils.dip2px(activity, 185.0f))
                    .setBackGroundLevel(1.0f)
                    .setViewOnclickListener(object : CommonPopupWindow.ViewInterface {
                        override fun getChildView(view: View, layoutResId: Int) {
                            mListView = view.findViewById(R.id.listview)
                            testDataAdapter = ArrayAdapter(
                                    context, R.layout.popup_text_item,
                                    data
                            )

                            mListView!!.adapter = testDataAdapter
                            // A pick only updates the label and mSelectedSpinnerCurrentId; the
                            // request is not changed until the next search.
                            mListView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                                val value = data.get(position)
                                mStateSelectedTv.text = value
                                mSelectedSpinnerCurrentId = position
                                mPopupWindow?.dismiss()
                            }

                        }
                    })
                    .setOutsideTouchable(true)
                    .create()

        }
        // Later calls toggle the same popup: a tap while it is open closes it.
        if (mPopupWindow!!.isShowing) {
            mPopupWindow?.dismiss()
        } else {
            mPopupWindow?.showAsDropDown(mStateSelectedLayout, 0, 0)
        }

    }

    /**
     * Prepares a fresh first-page query. It applies the pending status, empties the list, clears
     * the no-more-data flag so load-more works again, binds a new adapter over the same list, and
     * resets the cursor to rollFlag 1, orderId 0.
     */
    private fun judgeSelectedSpinner() {
        if (mSelectedSpinnerCurrentId != mSelectedSpinnerId) {
            mSelectedSpinnerId = mSelectedSpinnerCurrentId
            mReqBody.shopOrderStatus = mSelectedSpinnerId
        }

        mDataList.clear()
        mSmartRefreshLayout.resetNoMoreData()
        mOrderListAdapter = ZhlMerchantOffLineOrderAdapter(mDataList,{ fea -> toastFragment("$fea")},activity)
        mRecyclerView.adapter = mOrderListAdapter

        mReqBody.rollFlag = 1
        mReqBody.orderId = 0
        mLastOrderIndex = 0
    }

    private fun getOfflineOrderData() {
        // The date check is repeated here, so load-more and reload also send nothing while a date
        // is missing.
        if (checkReqBody()){
            mSubscription = RetrofitHelper.getService(activity).getOnLineOrderManagerInfo(mReqBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                    }
                    .subscribe(
                            {
                                i -> handlerOnlineOrderListData(i)
                            },
                            {
                                e -> handlerError(e)
                            }
                    )
        }
    }

    /**
     * There are three success outcomes. An empty page after existing rows marks the end of data.
     * An empty page with no rows shows the empty state with retMsg. Otherwise the rows are
     * appended and the list is shown. A non-success retCode toasts retMsg and shows the timeout
     * state.
     */
    private fun handlerOnlineOrderListData(data: MerchantOnOffLineOrderResponse) {
        if(data.retCode == ConstantKotlin.RESPONSE_SUCCESS){
            if (data.apiResult.isEmpty() && !mDataList.isEmpty()){
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData()
            } else if(data.apiResult.isEmpty() && mDataList.isEmpty()){
                var retMsg = data.retMsg!!
                setStateChanged(3,retMsg)
                mOrderListAdapter.notifyDataSetChanged()
            } else {
                mDataList.addAll(data.apiResult)
                mOrderListAdapter.notifyDataSetChanged()
                mSmartRefreshLayout.finishLoadmore()
                setStateChanged(0)
            }
        } else{
            var retMsg = data.retMsg!!
            toastFragment(retMsg)
            mSmartRefreshLayout.finishLoadmore()
            setStateChanged(1)
        }
    }

    /**
     * Any thrown error, whether from the network or from parsing, shows the no-network state and
     * stops the load-more spinner.
     */
    fun handlerError(error: Throwable) {
        setStateChanged(4)
        mSmartRefreshLayout.finishLoadmore()
    }

    /**
     * Start is checked before end, so at most one toast appears per call.
     */
    private fun checkReqBody() : Boolean{
        if (!mStartDateSelected.isSelectedDate()){
            toastFragment("请选择开始日期")
            return false
        }
        if (!mEndDateSelected.isSelectedDate()){
            toastFragment("请选择结束日期")
            return false
        }
        return true

    }

    /**
     * The codes are 0 for success with the list visible, 1 for timeout, 2 for loading, 3 for an
     * empty view with info as its title, and 4 for no network; any other value changes nothing.
     * Code 3 hides mStateView before setting the empty view and leaves the list's visibility
     * unchanged.
     */
    private fun setStateChanged(state: Int, info: String = ""){
        if (state == 0) {
            mStateView.setSuccessState()
            mSmartRefreshLayout.visibility = View.VISIBLE
        } else if(state == 1){
            mStateView.setTimeoutState()
            mSmartRefreshLayout.visibility = View.GONE
        } else if(state == 2) {
            mStateView.setLoadingState()
            mSmartRefreshLayout.visibility = View.GONE
        } else if(state == 3){
            var emptyView = LayoutInflater.from(activity).inflate(R.layout.zhl_no_check_list_data_layout,null)
            var mInfoTitle = emptyView.findViewById<TextView>(R.id.mInfoTitle)
            mInfoTitle.text = info
            mStateView.visibility = View.GONE
            mStateView.setEmptyState(emptyView)
        } else if (state == 4){
            mStateView.setNoNetworkState()
            mSmartRefreshLayout.visibility = View.GONE
        }
    }

    /**
     * Resends the current mReqBody as it stands, without clearing rows or resetting the cursor, so
     * a failed load-more retries the same page.
     */
    override fun onReloadState() {
        mStateView.setLoadingState()
        getOfflineOrderData()
    }
}
