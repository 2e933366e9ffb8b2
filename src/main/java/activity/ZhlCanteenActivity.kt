/*
 * Shows a paged list of canteen records together with the available canteen voucher amount, backed
 * by a pull-to-refresh layout and a state view for loading, error and empty screens. The screen
 * sends two independent requests: one for the voucher amount and one for a list page, using the
 * shared request body mCanteenReqBody. Refresh resets to page 1 and clears the list, while
 * load-more increments the page; each response appends to mDataList. Response and error handlers
 * map outcomes to a small integer code that setStateChanged turns into state-view changes, and a
 * reload from the state view repeats both requests.
 */
package activity

import adapter.ZhlCanteenAdapter

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.home.ResponseAssetsAmountBean
import com.caldemex.baselibrary.entity.mine.CanteenRequest
import com.caldemex.baselibrary.entity.mine.CanteenResponse
import com.caldemex.baselibrary.request.home.RequestAssetsAmountBody
import com.caldemex.baselibrary.view.stateview.OnReloadStateListener
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.common.LBRxSchedulers
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener
import com.fenvirel.uilibrary.statusbar.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.zhl_activity_canteen_voucher.*

import tool.toast

class ZhlCanteenActivity : AppCompatActivity(), OnReloadStateListener {

    /**
     * This is the current page number. It is copied into mCanteenReqBody.page only in
     * loadMoreOrFresh, so the first request uses whatever page the body holds by default.
     */
    private var mPage = 1

    /**
     * Holds every page loaded since the last refresh. It is the list handed to the adapter, so
     * each change is followed by notifyDataSetChanged.
     */
    private val mDataList: MutableList<CanteenResponse.ApiResult> = mutableListOf()

    /**
     * A single request body reused for every list request, so a reload resends the last page that
     * was set.
     */
    val mCanteenReqBody = CanteenRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zhl_activity_canteen_voucher)
        init()
        getDiscountData()
        getCanteenListData()
    }

    lateinit var adapter: ZhlCanteenAdapter

    private fun init(){
        StatusBarUtil.StatusBarLightMode(this)
        mStateView.setOnReloadListener(this)
        mBackIv.setOnClickListener {
            finish()
        }
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener{
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                loadMoreOrFresh(true)
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                loadMoreOrFresh(false)
            }
        })
        // Item clicks are ignored.
        adapter = ZhlCanteenAdapter(mDataList, {

        })
        mCanteenRecyclerView.layoutManager = LinearLayoutManager(this)
        mCanteenRecyclerView.adapter = adapter
        mCanteenRecyclerView.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL).apply {
            setDrawable(getDrawable(R.drawable.recycler_view_line))
        })
    }

    /**
     * Two load-mores after a refresh take the page from 1 to 3. A refresh sets it back to 1,
     * clears the items and re-enables load-more after an earlier no-more-data state.
     */
    private fun loadMoreOrFresh(isLoadMore : Boolean){
        if (isLoadMore){
            mPage += 1
        }else{
            mPage = 1
            mDataList.clear()
            adapter.notifyDataSetChanged()
            mSmartRefreshLayout.resetNoMoreData()
        }
        mCanteenReqBody.page = mPage
        getCanteenListData()
    }

    /**
     * 请求食堂列表数据
     */
    private fun getCanteenListData() {
        RetrofitHelper.getService(this)
                .getCanteenList(mCanteenReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { handleCanteenResponse(it) }, Consumer { handlerError(it) })
    }

    /**
     * 请求获取食堂券金额
     */
    private fun getDiscountData() {
        val reqBody = RequestAssetsAmountBody()
        // This product code selects which asset's amount the server returns.
        reqBody.productCodeEnum = "食堂劵"
       RetrofitHelper.getService(this).getAssetsAmount(reqBody)
               .compose(LBRxSchedulers.io_main())
               .subscribe(Consumer { handleCanceenCount(it) }, Consumer { handlerError(it) })
    }

    /**
     * 处理返回的食堂列表数据
     */
    private fun handleCanteenResponse(response: CanteenResponse) {
        // An empty page means "no more data" when items are already shown, and "empty" when none
        // are. The "empty" case finishes the refresh before it returns.
        if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            if (response.apiResult.isEmpty() && mDataList.isNotEmpty()) {
                // This early return skips finishRefresh and finishLoadmore, and
                // finishLoadmoreWithNoMoreData ends the load-more state itself.
                mSmartRefreshLayout.finishLoadmoreWithNoMoreData()
                return
            } else if (response.apiResult.isEmpty() && mDataList.isEmpty()) {
                setStateChanged(3)
                mSmartRefreshLayout.finishRefresh()
                return
            } else {
                // New items are appended to the existing list, so a refresh depends on
                // loadMoreOrFresh having cleared the list first.
                mDataList.addAll(response.apiResult)
                adapter.notifyDataSetChanged()
                setStateChanged(0)
            }
        } else {
            toast(response.retMsg)
            // A server-side failure is shown with the timeout state, which differs from the
            // no-network state used for thrown errors.
            setStateChanged(1)
        }
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadmore()
    }

    /**
     * 处理食堂券额度返回
     */
    private fun handleCanceenCount(response: ResponseAssetsAmountBean) {
        if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS && response.apiResult != null){
            // The apiResult null check makes the !! safe. toInt drops any fractional part, so 12.9
            // displays as 12.
            mCanteenCountTv.text = response.apiResult!!.availableAmount.toInt().toString()
        }
    }

    /**
     * Every thrown error, from either request, switches to the no-network state and stops both
     * refresh and load-more indicators.
     */
    private fun handlerError(error: Throwable) {
        setStateChanged(2)
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadmore()
    }

    /**
     * Codes: 0 is success and shows the list, 1 is timeout, 2 is no network (both hide the list),
     * and 3 is empty. Any other value changes nothing.
     */
    private fun setStateChanged(state: Int) {
        if (state == 0) {
            mStateView.setSuccessState()
            mCanteenListLayout.visibility = View.VISIBLE
        } else if (state == 1){
            mStateView.setTimeoutState()
            mCanteenListLayout.visibility = View.GONE
        } else if (state == 2){
            mStateView.setNoNetworkState()
            mCanteenListLayout.visibility = View.GONE
        } else if (state == 3){
            // The empty case leaves mCanteenListLayout visibility as it was, and inflates its view
            // with no parent.
            mStateView.visibility = View.GONE
            val layoutInflater = LayoutInflater.from(this)
            val emptyView = layoutInflater.inflate(R.layout.zhl_no_canteen_data_layout, null)
            mStateView.setEmptyState(emptyView)
        }
    }

    override fun onReloadState() {
        // The reload repeats both requests with the unchanged request body, so the page that
        // failed is requested again.
        mStateView.setLoadingState()
        getDiscountData()
        getCanteenListData()
    }
}
