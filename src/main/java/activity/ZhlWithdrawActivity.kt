/*
 * Shows a withdrawal form built from the account data passed in the intent. getIntentData must run
 * first, because the card row and the amount watcher both read mAccountInfo. The complete button
 * posts the entered amount. A success code opens ZhlApplySuccessActivity and any other code shows
 * retMsg as a toast. onResume refetches the account and rebuilds the card row.
 */
package activity

import android.app.Activity
import com.telrinor.constant.ConstantKotlin
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.valvarel.mall.R
import com.valvarel.mall.view.mine.MoneyTextWatcher
import com.caldemex.baselibrary.entity.mine.AccountMoneyApiResult
import com.caldemex.baselibrary.entity.mine.WithdrawModel
import com.caldemex.baselibrary.entity.mine.WithdrawReqBody
import com.telrinor.rxlibrary.http.RetrofitHelper
import enums.BindingCardStateEnum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_zhl_withdraw.*
import tool.toast

class ZhlWithdrawActivity : Activity() {
    /**
     * It is first set from the intent extra and replaced each time onResume's fetch succeeds.
     */
    lateinit var mAccountInfo: AccountMoneyApiResult
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_withdraw)
        getIntentData()
        initListenerAndActionBar()
        computeCardInfo()
    }

    private fun getIntentData() {
        // The cast throws if the extra is absent or of another type, so the caller must put an
        // AccountMoneyApiResult under EXTRA_BROKERAGE.
        mAccountInfo = intent.getSerializableExtra(ZhlBalanceActivity.EXTRA_BROKERAGE) as AccountMoneyApiResult
    }

    private fun computeCardInfo() {
        // With a bound card the row shows its number and its click listener is cleared. Otherwise
        // the row shows an add-card prompt and opens ZhlAddCardActivity.
        if (mAccountInfo.bankCardStatus == BindingCardStateEnum.HAS_BINDING.value) {
            mCardNoTv.text = mAccountInfo.bankCardNumber
            mAddCardRl.setOnClickListener(null)
        } else {
            mCardNoTv.text = "添加银行卡"
            mAddCardRl.setOnClickListener { startActivity(Intent(this, ZhlAddCardActivity::class.java)) }
        }
    }

    /**
     * Only opens the success screen and does not inspect any amount.
     */
    private fun checkMoney() {
        startActivity(Intent(this, ZhlApplySuccessActivity::class.java))
    }

    private fun initListenerAndActionBar() {
        mActionbar.setActionTitle("提现")
        mActionbar.setActionBarTitleColor(R.color.gray_333333)

        mCompleteBtn.setOnClickListener {
            getWithdraw()
        }

        // The watcher receives the amount field, the limits 6 and 2, the brokerage label, the
        // account's proportion and the submit button.
        val etMoney = mAmountEt
        val tvCostMoneyPre = mBrokerageTv
        val proportion = mAccountInfo.proportion
        val btnSure = mCompleteBtn
        //限制editText的输入类型
        etMoney.addTextChangedListener(MoneyTextWatcher(etMoney, 6, 2, tvCostMoneyPre, proportion, btnSure))
    }

    private fun getWithdraw() {
        RetrofitHelper.getService(this).getWithDraw(WithdrawReqBody(mAmountEt.text.toString().toDouble()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { handleWithdrawData(it) }, Consumer { handlerError(it) })
    }

    private fun handleWithdrawData(it: WithdrawModel) {
        // TextUtils.equals tolerates a null retCode, which then counts as a failure.
        if (TextUtils.equals(it.retCode, ConstantKotlin.RESPONSE_SUCCESS)) {
            checkMoney()
        } else {
            toast(it.retMsg)
        }
    }

    /**
     * Errors are only printed, so no message reaches the user.
     */
    fun handlerError(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * Reloads the account info and reruns the card check, so a card bound in ZhlAddCardActivity appears on return.
     */
    override fun onResume() {
        super.onResume()
        RetrofitHelper.getService(this).accountMoney
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { mAccountInfo = it.apiResult; computeCardInfo() }, Consumer { handlerError(it) })
    }
}
