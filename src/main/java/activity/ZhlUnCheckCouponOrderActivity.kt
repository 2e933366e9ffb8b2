/*
 * Shows a paged list of merchant orders whose coupon status is 1, for the shop id stored in shared
 * preferences, with pull-to-refresh and load-more. A single request body is filled once by
 * initUncheckedRequest. loadMoreOrFresh then changes only its page, and getUncheckedCouponList
 * sends it. Results are appended to a list shared by reference with the adapter. setStateChanged
 * switches the state view among success, timeout, no-network and empty layouts. onCreate must set
 * context, then build the views, before the first fetch.
 */
package activity

import adapter.ZhlMerchantUncheckedOrderAdapter

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOrderListResponse
import com.caldemex.baselibrary.entity.mine.MerchantOrderReqBody
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.caldemex.baselibrary.view.stateview.OnReloadStateListener
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener
import com.fenvirel.uilibrary.statusbar.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.zhl_activity_unchecked_coupon.*

import tool.toast

class ZhlUnCheckCouponOrderActivity : AppCompatActivity(), OnReloadStateListener {
    lateinit var context: Context
    lateinit var mAdapter: ZhlMerchantUncheckedOrderAdapter
    /**
     * This mutable request is reused for every fetch, so reloads and retries resend whatever page
     * was last written into it.
     */
    val mMerchantListReqBody: MerchantOrderReqBody = MerchantOrderReqBody()
    /**
     * The adapter holds this same list instance. The code mutates it in place and calls
     * notifyDataSetChanged, so assigning a new list would leave the adapter showing the old one.
     */
    private var mDataList: MutableList<MerchantOrderListResponse.ApiResult> = ArrayList()
    /**
     * Page numbers start at 1 and are copied into the request body before each paging fetch.
     */
    private var mPage = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zhl_activity_unchecked_coupon)
        // This must run before initViews, because initUncheckedRequest reads context for shared
        // preferences and would otherwise hit an uninitialised lateinit.
        context = this
        initViews()
        getUncheckedCouponList()
    }

    private fun initViews() {
        StatusBarUtil.StatusBarLightMode(this)
        initUncheckedRequest()
        mStateView.setOnReloadListener(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = ZhlMerchantUncheckedOrderAdapter(mDataList, { fea -> toast("fea") }, this)
        mRecyclerView.adapter = mAdapter
        mBackIv.setOnClickListener { finish() }
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                loadMoreOrFresh(false)
            }

            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                loadMoreOrFresh(true)
            }

        })
    }

    /**
     * Load-more advances the page (1 → 2 → 3). Refresh resets to page 1, empties the list and
     * clears the no-more-data flag so load-more can fire again.
     */
    private fun loadMoreOrFresh(isLoadMore: Boolean) {
        if (isLoadMore) {
            mPage += 1
        } else {
            mPage = 1
            mDataList.clear()
            mAdapter.notifyDataSetChanged()
            mSmartRefreshLayout.resetNoMoreData()
        }
        mMerchantListReqBody.page = mPage
        getUncheckedCouponList()
    }

    /**
     * Runs with the body as receiver. shopId falls back to 1 when no "shopid" value is stored.
     */
    private fun initUncheckedRequest() = mMerchantListReqBody.run {
        couponStatus = 1
        // context is already set, because onCreate assigns it before calling initViews.
        shopId = SharedPreferencesUtils
                .getInteger(context, "shopid", 1)
        page = 1
        pageSize = 10
    }

    private fun getUncheckedCouponList() {
        RetrofitHelper
                .getService(this)
                .checkOrderRequestKotlin(mMerchantListReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handlerUncheckedCouponListData(it) }) { handlerError(it) }
    }

    private fun handlerUncheckedCouponListData(data: MerchantOrderListResponse) {
        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            // An empty page after rows already exist ends paging. For example, page 3 returning no
            // items after 20 shown rows marks the list as having no more data.
            if (data.apiResult.isEmpty() && !mDataList.isEmpty()) {
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData()
                return
            }
            // An empty first result shows the empty layout with the server message instead of the
            // list.
            if (data.apiResult.isEmpty() && mDataList.isEmpty()) {
                setStateChanged(3, data.retMsg)
                mSmartRefreshLayout.finishRefresh()
                return
            }
            // Appends rather than replaces, because refresh has already cleared the list before
            // page 1 is fetched.
            mDataList.addAll(data.apiResult)
            mAdapter.notifyDataSetChanged()
            setStateChanged(0)
        } else {
            // A non-success code is shown with the timeout layout.
            toast(data.retMsg)
            setStateChanged(1)
        }
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadmore()
    }

    /**
     * Every stream error is shown as the no-network state, and both the refresh and load-more
     * indicators are stopped.
     */
    fun handlerError(error: Throwable) {
        mSmartRefreshLayout.finishLoadmore()
        mSmartRefreshLayout.finishRefresh()
        setStateChanged(2)
    }

    /**
     * A retry resends the current request body, including its current page, and does not clear the
     * list.
     */
    override fun onReloadState() {
        mStateView.setLoadingState()
        getUncheckedCouponList()
    }

    // states: 0 success, 1 timeout, 2 no network, 3 no data
    private fun setStateChanged(states: Int, info: String? = "") {
        // info is used only by state 3. There a fresh empty view is inflated on each call, with
        // info as its title.
        when (states) {
            0 -> {
                mStateView.setSuccessState()
                mContent.visibility = View.VISIBLE
            }
            1 -> {
                mStateView.setTimeoutState()
                mContent.visibility = View.GONE
            }
            2 -> {
                mStateView.setNoNetworkState()
                mContent.visibility = View.GONE
            }
            3 -> {
                val emptyView = LayoutInflater.from(this)
                        .inflate(R.layout.zhl_no_check_list_data_layout, null).apply {
                    findViewById<TextView>(R.id.mInfoTitle).text = info
                }
                mStateView.visibility = View.GONE
                mStateView.setEmptyState(emptyView)
            }
        }
    }
}
