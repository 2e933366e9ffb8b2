/*
 * Shows the merchant's paged list of checked coupon orders, fetched by posting a single shared
 * request body whose page field drives the paging. onCreate builds the views, fills the request
 * body, subscribes to the event bus and then loads page 1. Pull-down refresh resets the page to 1
 * and empties the list, while pull-up load-more moves to the next page. Each response is appended
 * to mDataList, shown through the adapter and mapped to a state-view state. A "MERCHANTDEL" string
 * on the bus triggers the same refresh.
 */
package activity

import adapter.ZhlMerchantCheckedOrderAdapter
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
import com.telrinor.rxlibrary.common.RxBus
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener
import com.fenvirel.uilibrary.statusbar.StatusBarUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.zhl_activity_checked_coupon.*
import tool.toast

/**
 * 功能: 商家端已核销卡券活动页面
 */
class ZhlCheckedCouponOrderActivity : AppCompatActivity(), OnReloadStateListener {

    /**
     * The adapter is built over mDataList itself, so the list must be changed in place and then
     * followed by notifyDataSetChanged.
     */
    private lateinit var mAdapter: ZhlMerchantCheckedOrderAdapter
    private var mSubscription: Disposable? = null
    /**
     * Holds items from every page loaded so far; a refresh clears it and each non-empty successful
     * page is appended.
     */
    private val mDataList: MutableList<MerchantOrderListResponse.ApiResult> = mutableListOf()
    /**
     * Page number starting at 1; it is copied into mMerchantListReqBody.page before each request.
     */
    private var mPage = 1
    /**
     * One request body reused for every call; only its page field changes after
     * initCheckListRequest fills it.
     */
    val mMerchantListReqBody: MerchantOrderReqBody = MerchantOrderReqBody()
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zhl_activity_checked_coupon)
        context = this

        // initViews must run before the first request, because it calls initCheckListRequest,
        // which sets shopId, page and pageSize on the body.
        initViews()
        initRxBus()
        getCheckedCouponList()
    }

    private fun initViews() {

        StatusBarUtil.StatusBarLightMode(this)

        mBackIv.setOnClickListener {
            finish()
        }

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mStateView.setOnReloadListener(this)

        mAdapter = ZhlMerchantCheckedOrderAdapter(mDataList, { fea ->
            toast("fea")
        }, this)

        mRecyclerView.adapter = mAdapter
        // 初始化请求参数
        initCheckListRequest()

        // With auto load-more off, the next page is requested only when the user explicitly pulls
        // up.
        mSmartRefreshLayout.setEnableAutoLoadmore(false)
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                loadMoreOrFresh(true)
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                loadMoreOrFresh(false)
            }
        })
    }

    /**
     * 刷新或加载更多
     */
    private fun loadMoreOrFresh(isLoadMore: Boolean) {
        // For example, after two load-mores the page is 3, and a refresh sets it back to 1 and
        // empties the list so page 1 is not appended after stale items.
        if (isLoadMore) {
            mPage++
        } else {
            mPage = 1
            mDataList.clear()
            mAdapter.notifyDataSetChanged()
            // Clears the no-more-data flag set when an earlier load reached the end, so load-more
            // works again.
            mSmartRefreshLayout.resetNoMoreData()
        }
        mMerchantListReqBody.page = mPage
        // 按新的页码重新请求
        getCheckedCouponList()
    }

    override fun onDestroy() {
        RxBus.getDefault().unregisteredAll(mSubscription)
        super.onDestroy()
    }

    /**
     * 收到商家删除事件后重新请求列表
     */
    private fun initRxBus() {
        // Receives every String posted on the bus, but acts only on "MERCHANTDEL", treating it
        // like a pull-down refresh.
        mSubscription = RxBus.getDefault().toObservable(String::class.java)
            .subscribe { str ->
                if ("MERCHANTDEL" == str) {
                    loadMoreOrFresh(false)
                }
            }
    }


    /**
     * 初始化已核销券请求参数信息
     */
    private fun initCheckListRequest() {
        mMerchantListReqBody.apply {
            couponStatus = 0
            // The shop id comes from the "shopid" preference, falling back to 1 when it is not
            // stored.
            shopId = SharedPreferencesUtils.getInteger(context, "shopid", 1)
            page = 1
            pageSize = ConstantKotlin.PAGE_SIZE
        }
    }


    /**
     * 查询订单列表请求
     */
    private fun getCheckedCouponList() {
        // Results are observed on the main thread, so both handlers can update views directly.
        RetrofitHelper.getService(this).checkOrderRequestKotlin(mMerchantListReqBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handlerCheckedCouponListData(it)
            }, {
                handlerError(it)
            })
    }

    /**
     * 处理已核销优惠券验证列表数据
     */
    private fun handlerCheckedCouponListData(data: MerchantOrderListResponse) {

        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            // An empty page after items already shown marks the end of the data; the items stay
            // and the load-more spinner ends as no-more-data.
            if (data.apiResult.isEmpty() && mDataList.isNotEmpty()) {
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData()
                return
            }
            // An empty first page shows the empty layout with the server's retMsg.
            if (data.apiResult.isEmpty() && mDataList.isEmpty()) {
                mSmartRefreshLayout.finishRefresh()
                setStateChanged(3, data.retMsg)
                return
            }
            mDataList.addAll(data.apiResult)
            mAdapter.notifyDataSetChanged()
            setStateChanged(0)

        } else {
            toast(data.retMsg)
            setStateChanged(1)
        }
        // This is reached after a non-empty success or a non-success retCode, and it stops
        // whichever spinner started the request.
        mSmartRefreshLayout.finishLoadmore()
        mSmartRefreshLayout.finishRefresh()
    }

    /**
     * 处理异常
     */
    fun handlerError(error: Throwable) {
        mSmartRefreshLayout.finishLoadmore()
        mSmartRefreshLayout.finishRefresh()
        setStateChanged(2)
    }

    /**
     * Retries with the body unchanged, so the same page is requested again.
     */
    override fun onReloadState() {
        mStateView.setLoadingState()
        getCheckedCouponList()
    }


    /**
     * 设置全局页面状态变化
     * 0 成功，1 超时，2 无网络，3 无数据
     */
    private fun setStateChanged(state: Int, info: String = "") {

        if (state == 0) {
            mStateView.setSuccessState()
            mContent.visibility = View.VISIBLE
        } else if (state == 1) {
            mStateView.setTimeoutState()
            mContent.visibility = View.GONE
        } else if (state == 2) {
            mStateView.setNoNetworkState()
            mContent.visibility = View.GONE
        } else if (state == 3) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.zhl_no_check_list_data_layout, null)
            val mInfoTitle = emptyView.findViewById<TextView>(R.id.mInfoTitle)
            mInfoTitle.text = info
            mStateView.visibility = View.GONE
            mStateView.setEmptyState(emptyView)
        }
    }
}
