/*
 * Drives a phone-and-password login screen and reports the outcome to a callback held in the
 * companion object, which `startThisActivity` sets before launching the screen. Text changes in
 * both fields are combined into cached strings, and each change re-evaluates whether the login
 * button is enabled. A tap validates the input, shows the loading dialog and sends the login
 * request on the IO scheduler. The result comes back on the main thread to `saveLoginInfo` or
 * `handlerError`, and both hide the dialog. On success the token and credentials are stored,
 * events are posted on RxBus, and the screen closes.
 */
package activity

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager

import callback.ZhlLoginCallBack

import com.jakewharton.rxbinding2.widget.RxTextView
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.LoginReqBody
import com.caldemex.baselibrary.entity.mine.LoginResponse
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.common.RxBus
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog
import com.fenvirel.uilibrary.statusbar.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.zhl_activity_login.*

import tool.toast
import tool.intent.AnkoInternals

class ZhlLoginActivity: AppCompatActivity() {
    private var mPhoneString = ""
    private var mPasswordString = ""
    private lateinit var mProgressDialog:LoadingDialog
    companion object {
        /**
         * Shared by every instance and only set by `startThisActivity`; while it is null, success
         * and cancel outcomes reach no one.
         */
        var mCallBack:ZhlLoginCallBack? = null
        var mViewPageSelectedIndex:Int = 0  // ViewPager当前选中项
        var mBottomNavigationSelectedIndex = R.id.navigation_home // bottomnavigation当前选中项

        fun startThisActivity(callBack: ZhlLoginCallBack, context: Context) {
            // Stored before the launch so the new instance already sees this callback in
            // `onCreate` and later handlers.
            mCallBack = callBack
            AnkoInternals.internalStartActivity(context, ZhlLoginActivity::class.java, arrayOf())
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zhl_activity_login)
        initView()
        textChangeObservable()
    }

    private fun initView() {
        StatusBarUtil.StatusBarLightMode(this)
        mProgressDialog = LoadingDialog.Builder(this).setMessage(ConstantKotlin.LOADING_MESSAGE).setCancelOutside(true).create()
        mRegisterBtn.setOnClickListener({
            AnkoInternals.internalStartActivity(this, ZhlRegisterActivity::class.java, arrayOf())
        })
        mFinishBtn.setOnClickListener({
            finish()
            // The screen is closed first and the cancel is reported after.
            mCallBack?.onLoginFailedOrCancel()
        })
        mForgetPasswordButton.setOnClickListener({
            AnkoInternals.internalStartActivity(this, ZhlForgetPasswordStep1Activity::class.java, arrayOf())
        })
    }

    private fun textChangeObservable() {
        val observablePhone = RxTextView.textChanges(mAccountEt).share()
        val observablePassword = RxTextView.textChanges(mPasswordEt).share()
        // RxBinding emits each field's current text on subscription, so this fires once at start
        // and then on every keystroke in either field, refreshing both cached strings before
        // `buttonState` runs.
        Observables.combineLatest(observablePhone,observablePassword) { s, sequence ->
            mPhoneString = s.toString()
            mPasswordString = sequence.toString()
        }.subscribe({
            buttonState()
        })
        // Initial listener only; `buttonState` replaces it on every text change.
        mLoginButton.setOnNoMultiClickListener({
            handleLogin()
        })
    }

    private fun handleLogin() {
        if (validate()){
            showProgressDialog()
            // Reads the EditTexts directly; they match `mPhoneString` and `mPasswordString` once
            // the latest change event has been handled.
            RetrofitHelper.getService(this).login(LoginReqBody(mAccountEt.text.toString(),
                    mPasswordEt.text.toString())).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({i->saveLoginInfo(i)},{
                handlerError(it)
            })
        }
    }

    private fun saveLoginInfo(loginResponse: LoginResponse){
        hideProgressDialog()
        // A non-success code or a null or empty token shows the server message and leaves the
        // screen open without calling the callback.
        if (ConstantKotlin.RESPONSE_SUCCESS != loginResponse.retCode || loginResponse.apiResult.isNullOrEmpty()){
            toast(loginResponse.retMsg)
            return
        }
        // The token, the login flag and the raw phone and password are persisted before anyone is
        // notified.
        SharedPreferencesUtils.setString(this, ConstantKotlin.SP_TOKEN, loginResponse.apiResult)
        SharedPreferencesUtils.setBoolean(this, ConstantKotlin.SP_LOGIN_STATE, true)
        SharedPreferencesUtils.setString(this, ConstantKotlin.SP_USERNAME, mPhoneString)
        SharedPreferencesUtils.setString(this , ConstantKotlin.SP_PASSWORD , mPasswordString)
        // Both events go to RxBus subscribers before the activity finishes.
        RxBus.getDefault().post(13)
        RxBus.getDefault().post("loginsuccess")
        finish()
        toast(loginResponse.retMsg)
        mCallBack?.onLoginSuccess()

    }



    /**
     * Network or parse failures report failure to the callback but keep the screen open so the
     * user can try again.
     */
    fun handlerError(error: Throwable) {
        hideProgressDialog()
        mCallBack?.onLoginFailedOrCancel()
        error.printStackTrace()
        toast("服务器异常")
    }

    /**
     * 请求焦点
     */
    private fun requestFocus(view: View) {
        // The soft keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    private fun validate(): Boolean {
        // The phone is checked first, so only one error shows at a time. For example,
        // "12345678901" passes, "22345678901" fails, and a 12-digit number starting with 1 also
        // passes here.
        return if (mPhoneString.length in 11..Int.MAX_VALUE && mPhoneString.startsWith("1")) {
            if (mPasswordString.isBlank()) {
                mPasswordEt.error = "密码不能为空"
                requestFocus(mPasswordEt)
                return false
            }
            true
        } else {
            mAccountEt.error = "手机号为1开头的11位数字"
            requestFocus(mAccountEt)
            false
        }
    }


    private fun buttonState() {
        // Stricter than `validate`: the phone must be exactly 11 characters. A 12-character entry
        // keeps the button disabled at alpha 0.5.
        val validate = mPhoneString.length == 11 && !mPasswordString.isBlank()
        // The replacement listener runs `validate` before `handleLogin`, which runs it again.
        mLoginButton.setOnNoMultiClickListener({
            if (validate()){
                handleLogin()
            }
        })
        mLoginButton.alpha = (if (validate) 1.0 else 0.5).toFloat()
        mLoginButton.isEnabled = validate

    }


    private fun showProgressDialog() {
        // Guarded so that repeated show or hide calls do nothing when the dialog is already in
        // that state.
        if (!mProgressDialog.isShowing) {
            mProgressDialog.show()
        }
    }

    private fun hideProgressDialog() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // `super` finishes the screen before the cancel is reported.
        mCallBack?.onLoginFailedOrCancel()
    }

    private fun handleLoginForTest() {
        // Sends fixed credentials. The dialog is tied to subscription and termination instead of
        // explicit calls, and the duplicate hide in `saveLoginInfo` is absorbed by the `isShowing`
        // guard.
        RetrofitHelper.getService(this).login(LoginReqBody("13800000000",
                "YOUR_PASSWORD")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            showProgressDialog()
        }.doOnTerminate {
            hideProgressDialog()
        }.subscribe({i->saveLoginInfo(i)},{
            handlerError(it)
        })
    }
}
