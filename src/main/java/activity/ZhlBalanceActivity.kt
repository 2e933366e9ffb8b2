/*
 * Shows the account's available balance and lifetime earnings, and lists past withdrawals below
 * them. The balance request runs first and its handler then requests the withdrawal list, which
 * onResume also requests each time the screen returns. The balance result is kept so the withdraw
 * button can pass it to ZhlWithdrawActivity. Both requests deliver results on the main thread, and
 * every failure goes to one handler that only prints the stack trace.
 */
package activity

import adapter.ZhlWithdrawAdapter

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.AccountMoneyApiResult
import com.caldemex.baselibrary.entity.mine.AccountMoneyModel
import com.caldemex.baselibrary.entity.mine.WithDrawListReqBody
import com.caldemex.baselibrary.entity.mine.WithdrawListApiResult
import com.caldemex.baselibrary.entity.mine.WithdrawListModel
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration
import com.fenvirel.uilibrary.statusbar.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_zhl_balance.*

import tool.toast
import tool.intent.AnkoInternals

class ZhlBalanceActivity : Activity() {

    /**账户余额相关 start*/
    var mAccountInfo = AccountMoneyApiResult()

    companion object {
        // Key under which mAccountInfo is attached to the intent that opens ZhlWithdrawActivity.
        val EXTRA_BROKERAGE = "extra_brokenage"
    }
    /**账户余额相关 end*/

    lateinit var mAdapter: ZhlWithdrawAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_balance)
        initListenerAndActionBar()
        // Only the balance is requested here, because the withdrawal list request is chained from
        // its success handler.
        getAccountMoney()
    }

    private fun initWithdrawListData(apiResult: List<WithdrawListApiResult>) {
        // A new adapter is built from each list response, replacing the previous one; item taps go
        // to recyclerViewItemClick.
        mAdapter = ZhlWithdrawAdapter(apiResult, {
            recyclerViewItemClick(it)
        }, this)
        mHistoryRv.layoutManager = LinearLayoutManager(this)
        mHistoryRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mHistoryRv.adapter = mAdapter
    }

    private fun recyclerViewItemClick(itemBean: WithdrawListApiResult) {
        toast(itemBean.createTime)
    }

    private fun initListenerAndActionBar() {
        mActionbar.run {
            setActionTitle("我的账户")
            setActionBarTitleColor(R.color.gray_333333)
        }
        StatusBarUtil.setTranslucentForImageView(this, 0, content)
        StatusBarUtil.darkMode(this, true)
        mWithdrawBtn.setOnNoMultiClickListener {
            // The account object is read when the button is tapped, so it carries the latest value
            // stored by handleAccountMoneyData.
            AnkoInternals.internalStartActivity(this, ZhlWithdrawActivity::class.java,
                    arrayOf(EXTRA_BROKERAGE to mAccountInfo))
        }
    }

    /**获取账户余额*/
    private fun getAccountMoney() {
        val service = RetrofitHelper.getService(this)
        // The network call runs on the IO scheduler and the handlers run on the main thread, where
        // the views can be updated.
        service.accountMoney
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { handleAccountMoneyData(it) }, Consumer { handlerError(it) })
    }

    /**获取提现列表*/
    private fun getWithdrawList() {
        RetrofitHelper.getService(this)
                .getWithDrawList(WithDrawListReqBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { handleWithdrawListData(it) }, Consumer { handlerError(it) })
    }

    /**处理账户余额返回数据*/
    private fun handleAccountMoneyData(model: AccountMoneyModel) {
        val apiResult = model.apiResult
        mBalanceTv.text = apiResult.avaiable.toString()
        mInComeTv.text = "总共赚了${apiResult.total}元"
        mAccountInfo = apiResult
        // The list is requested only after the balance succeeds; if the balance fails, only
        // onResume loads the list.
        getWithdrawList()
    }

    /**处理账户提现列表返回数据*/
    private fun handleWithdrawListData(data: WithdrawListModel) {
        data.run {
            initWithdrawListData(this.apiResult)
        }
    }

    override fun onResume() {
        super.onResume()
        // On first start this runs alongside the request chained from the balance response, so the
        // list can load twice.
        getWithdrawList()
    }

    //错误时统一处理
    fun handlerError(error: Throwable) {
        // Failures are only printed, and the screen keeps whatever it last showed.
        error.printStackTrace()
    }
}
