/*
 * Handles the last step of a password reset. It takes the phone number and SMS code passed in the
 * Intent, has the user type a new password twice, and sends all four to the server. Two
 * text-change streams are combined so the submit button is enabled only while both fields have
 * input. A press runs validateInput first, then the Retrofit call on the io scheduler, and the
 * reply is delivered on the main thread to handleForgetPassword or handlerError. The loading
 * dialog is shown before the request and hidden in both result paths.
 */
package activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.jakewharton.rxbinding2.widget.RxTextView
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.ForgetPasswordReqBody
import com.caldemex.baselibrary.entity.mine.ForgetPasswordResponse
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog
import com.fenvirel.uilibrary.statusbar.StatusBarUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_zhl_forget_password_step3.*
import tool.toast

class ZhlForgetPasswordStep3Activity : AppCompatActivity() {

    /**
     * Created in initViews; because it is lateinit, initViews must run before showProgressDialog
     * or hideProgressDialog is called.
     */
    private lateinit var mProgressDialog : LoadingDialog

    /**
     * Latest text of the first password field, written by the combineLatest function and read by
     * buttonState.
     */
    private var mPhoneString = ""

    private var mConfirmPhoneString = ""

    /**
     * Both extras are read in initViews, where the !! makes the activity throw if either one is
     * missing; they are sent unchanged in the request body.
     */
    private lateinit var mPhoneFromExtra: String
    private var mSmsCodeExtra: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_forget_password_step3)
        initViews()
        textChangeObservable()
    }

    private fun initViews() {
        StatusBarUtil.StatusBarLightMode(this)

        mProgressDialog = LoadingDialog.Builder(this)
                .setMessage(ConstantKotlin.LOADING_MESSAGE).setCancelOutside(true).create()

        mBackIv.setOnClickListener {
            finish()
        }

        mPhoneFromExtra = intent.getStringExtra(ZhlForgetPasswordStep1Activity.EXTRA_FORGET_PASSWORD)!!
        mSmsCodeExtra = intent.getStringExtra("extra_forget_psd_sms_code")!!

        mForgetPasswordButton.setOnNoMultiClickListener {
            forgetPassword()
        }
    }

    //判断文本框输入的字符
    private fun textChangeObservable() {
        val observablePhone = RxTextView.textChanges(mPasswordEt).share()
        val observablePassword = RxTextView.textChanges(mConfirmPasswordEt).share()
        // combineLatest emits only after both sources have emitted, and textChanges emits the
        // current text on subscribe, so buttonState runs once at startup with two empty strings,
        // leaving the button disabled at alpha 0.5.
        Observables.combineLatest(observablePhone, observablePassword)
        { s, sequence ->
            mPhoneString = s.toString()
            mConfirmPhoneString = sequence.toString()
        }.subscribe {
            buttonState()
        }
    }

    //校验输入后提交重置密码请求
    private fun forgetPassword() {
        // If validation fails, nothing is sent; validateInput has already shown an error or a
        // toast.
        if (validateInput()) {
            showProgressDialog()
            RetrofitHelper.getService(this)
                    .forgetPassword(ForgetPasswordReqBody(mPhoneFromExtra, mPasswordEt.text.toString(), mConfirmPasswordEt.text.toString(), mSmsCodeExtra))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        data -> handleForgetPassword(data)
                    }, {
                        e -> handlerError(e)
                    })
        }
    }

    private fun handleForgetPassword(data: ForgetPasswordResponse) {
        hideProgressDialog()
        // The server message is toasted for both success and failure replies.
        toast(data.retMsg)
        // Success needs both the success code and apiResult true; otherwise the user stays on this
        // screen and can retry.
        if ((data.retCode == ConstantKotlin.RESPONSE_SUCCESS) && data.apiResult) {
            //如果记住了账号，则将密码保存起来
            val mUserName = SharedPreferencesUtils.getString(this, ConstantKotlin.SP_USERNAME, "")
            // An empty stored username (the default "") means no account was remembered, so the
            // new password is not saved.
            if (mUserName.isNotEmpty()) {
                SharedPreferencesUtils.setString(this, ConstantKotlin.SP_PASSWORD, mPasswordEt.text.toString())
            }

            val intent = Intent(this, ZhlLoginActivity::class.java)
            // If the login activity is already in the back stack, CLEAR_TOP removes the activities
            // above it, including this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    //匹配密码格式
    private fun validateInput(): Boolean{
        // Checks run in order and the first failure returns false: blank password, blank
        // confirmation, mismatch, then length. For example, "abc"/"abc" passes the first three
        // checks and fails on length, while "abcdef"/"abcdeg" fails on the mismatch.
        val passwordStr = mPasswordEt.text.toString()
        val passwordVerify = mConfirmPasswordEt.text.toString()

        if (passwordStr.isBlank()) {
            mPasswordEt.error = "请填写密码"
            requestFocus(mPasswordEt)
            return false
        }

        if (passwordVerify.isBlank()) {
            mConfirmPasswordEt.error = "请填写密码"
            requestFocus(mConfirmPasswordEt)
            return false
        }

        if (passwordStr != passwordVerify) {
            toast("密码不一致")
            return false
        }

        if (passwordStr.length < 6) {
            toast("密码长度必须是6-16位")
            return false
        }

        return true
    }

    /**
     * Reached for any error from the request, such as a network or parsing failure, and it always
     * ends with the generic toast.
     */
    fun handlerError(error: Throwable) {
        hideProgressDialog()
        error.printStackTrace()
        toast("服务器异常")
    }

    //判断两文本框都不为空时，button的透明度和是否够触发事件
    private fun buttonState(){
        // For example, password "a" with confirmation " " gives isNotBlank false, so the button is
        // disabled and drawn at half opacity.
        val isInputValidate = mPhoneString.isNotEmpty() && mConfirmPhoneString.isNotBlank()
        mForgetPasswordButton.isEnabled = isInputValidate
        mForgetPasswordButton.alpha = if (isInputValidate) 1.0f else 0.5f
    }

    private fun showProgressDialog() {
        if (!mProgressDialog.isShowing) {
            mProgressDialog.show()
        }
    }

    private fun hideProgressDialog() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    private fun requestFocus(view: View) {
        // The keyboard is forced open only if the field actually took focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
