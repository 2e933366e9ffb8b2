/*
 * Runs a phone-number registration screen in which live text watchers enable or disable the
 * send-code and register buttons, and taps start chained server calls. Tapping send-code asks the
 * server whether the typed number is registered; if it is not, a dialog shows an image captcha,
 * and a captcha entry of at least four characters requests the SMS code and starts the countdown
 * on the send-code view. Tapping register checks the number the SMS went to, verifies the SMS
 * code, then opens ZhlSetPassWordActivity with that number and the server's result and finishes.
 * Each request runs on the io scheduler, is handled on the main thread and shares one loading
 * dialog.
 */
package activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.CheckIfRegistered
import com.caldemex.baselibrary.entity.mine.ForgetPasswordVerifyCodeResponse
import com.caldemex.baselibrary.entity.mine.ForgetPasswordVerityCodeReqbody
import com.caldemex.baselibrary.entity.mine.MerchantOrderOperationResponse
import com.caldemex.baselibrary.entity.mine.MessageResponse
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog
import com.fenvirel.uilibrary.dialog.BaseSuperDialog
import com.fenvirel.uilibrary.dialog.SuperDialog
import com.fenvirel.uilibrary.dialog.ViewConvertListener
import com.fenvirel.uilibrary.dialog.ViewHolder
import com.fenvirel.uilibrary.glide.GlideApp
import com.fenvirel.uilibrary.statusbar.StatusBarUtil
import enums.ValidateStateEnum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_zhl_register.*
import okhttp3.ResponseBody
import tool.intent.AnkoInternals
import tool.mTimeCounterLeft
import tool.timeCountDown
import tool.toast

class ZhlRegisterActivity : AppCompatActivity() {
    /**
     * Latest phone-field text, written by the combineLatest callback on every change.
     */
    private var mPhoneString = ""
    /**
     * Phone number captured when the SMS request is sent; the later registration check, SMS
     * verification and the next screen all use it, so editing the field afterwards does not change
     * them.
     */
    private var mPhoneStringReal = ""
    /**
     * Latest verification-code-field text, written together with mPhoneString.
     */
    private var merifyCodeString = ""
    private lateinit var mProgressDialog: LoadingDialog
    /**
     * Bound only in verifyDialogEvent, when the captcha dialog builds its view.
     */
    private lateinit var mEtCode: EditText
    private lateinit var mIvCode: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_register)
        // Binds the watchers to the layout's views, so it must follow setContentView.
        textChangeObservable()
        initViews()
    }

    private fun textChangeObservable() {
        // Separate shared stream used only to enable the send-code view.
        val observablePhoneForValidateCode = RxTextView.textChanges(mPhoneEt)
                .share()
        val observablePhone = RxTextView.textChanges(mPhoneEt)
                .share()

        @Suppress("UNCHECKED_CAST")
        observablePhoneForValidateCode
                .subscribe {
                    // RxTextView emits the current text on subscribe, so the button state is set
                    // once before any typing.
                    it.toString()
                            .apply(::validatePhoneForValidateCode)
                }

        @Suppress("UNCHECKED_CAST") val observablePassword = RxTextView.textChanges(mVerifyCodeEt)
                .share()

        @Suppress("UNCHECKED_CAST")
        val observable = Observables.combineLatest(observablePhone, observablePassword) { s: CharSequence, sequence: CharSequence ->
            mPhoneString = s.toString()
            merifyCodeString = sequence.toString()
        }

        observable.subscribe {
            buttonState()
        }

    }

    private fun handlePhoneAndCodeInput(code: String) {
        if (validateInput()) {
            // Passes the code from the verification response, not the typed text.
            AnkoInternals.internalStartActivity(this, ZhlSetPassWordActivity::class.java,
                    arrayOf(REGISTER_PHONE to mPhoneStringReal, REGISTER_SMS_CODE to code))
            finish()
        }
    }

    //短信验证码发送按钮UI 手机号码输入框验证功能
    private fun validatePhoneForValidateCode(phone: String) {
        // For example "13800000000" has 11 characters and starts with 1, so the view is enabled
        // only if mTimeCounterLeft is also zero.
        var isPhoneValide = phone.length == 11 && phone.startsWith("1") && mTimeCounterLeft == 0L
        mSentCodeTv.apply {
            alpha = if (isPhoneValide) 1f else 0.5f
            isEnabled = isPhoneValide
        }
    }

    //validate phone number and verification code input
    private fun validateInput(): Boolean {
        // "23800000000" fails the leading-1 rule and "1380000" fails the length rule; both set an
        // inline error and return false before the code is checked.
        if (mPhoneString.length < 11 || !mPhoneString.startsWith("1")) {
            mPhoneEt.apply {
                error = "手机号为1开头的11位数字"
                requestFocus(mPhoneEt)
            }
            return false
        }
        // Accepts four or more characters, while buttonState enables the button only at exactly
        // four.
        if (merifyCodeString.length < 4) {
            mVerifyCodeEt.apply {
                error = "请填写4位验证码"
                requestFocus(mVerifyCodeEt)
            }
            return false
        }
        return true
    }

    private fun initViews() {
        mBackIv.setOnClickListener { finish() }
        StatusBarUtil.StatusBarLightMode(this)
        //短信验证码发送
        mSentCodeTv.setOnClickListener {
            //需要先判断手机是否已经注册过
            cheIfRegistered(true)
        }
        //注册
        mRegisterBtn.setOnNoMultiClickListener {
            // Register path: rechecks mPhoneStringReal, and on success goes on to verifySmsCode.
            cheIfRegistered(false)
        }
        // Created once here; setCancelOutside(true) lets a touch outside dismiss it while a
        // request is still running.
        mProgressDialog = LoadingDialog.Builder(this)
                .setMessage(ConstantKotlin.LOADING_MESSAGE)
                .setCancelOutside(true)
                .create()
        timeCountDown(mSentCodeTv)
    }

    private fun showProgressDialog() {
        // Several request paths call this, so the guard keeps one dialog visible.
        if (!mProgressDialog.isShowing) {
            mProgressDialog.show()
        }
    }

    private fun hideProgressDialog() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }


    /**
     * true checks the typed text before sending a code; false checks the number stored when the
     * code was sent.
     */
    private fun cheIfRegistered(isSendSmsCode: Boolean) {
        showProgressDialog()
        RetrofitHelper
                .getService(this)
                .cheIfRegisteredRequest(CheckIfRegistered(if (isSendSmsCode) mPhoneEt.text.toString() else mPhoneStringReal))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handlecheIfRegistered(it, isSendSmsCode) }, ::handlerError)
    }

    //校验验证码
    private fun verifySmsCode() {
        showProgressDialog()
        RetrofitHelper
                .getService(this)
                .registerVerifySmsCode(ForgetPasswordVerityCodeReqbody(mPhoneStringReal, mVerifyCodeEt.text.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleVerifySmsCode(it) }, ::handlerError)
    }

    private fun handleVerifySmsCode(data: ForgetPasswordVerifyCodeResponse) {
        hideProgressDialog()
        // Any retCode other than the success constant only shows the server message.
        if (data.retCode.equals(ConstantKotlin.RESPONSE_SUCCESS)) {
            handlePhoneAndCodeInput(data.apiResult)
        } else {
            toast(data.retMsg)
        }
    }

    private fun handlecheIfRegistered(data: MerchantOrderOperationResponse, isSendSmsCode: Boolean) {
        hideProgressDialog()
        if (data.retCode.equals(ConstantKotlin.RESPONSE_SUCCESS)) {
            // apiResult true means the number is already registered, so the flow stops here.
            if (data.apiResult) {
                toast("此号码已经注册")
            } else {
                //正常分发事件
                if (isSendSmsCode) {
                    hideProgressDialog()
                    initVerifyDialog()
                } else {
                    verifySmsCode()
                }
            }
        } else {
            toast(data.retMsg)
        }
    }

    private fun initVerifyDialog() {
        // Captcha dialog, 315 wide, that an outside touch cannot dismiss; its cancel and confirm
        // buttons are wired in verifyDialogEvent.
        SuperDialog.init()
                .setLayoutId(R.layout.dialog_zhl_register_verify_code)
                .setConvertListener(object : ViewConvertListener {
                    override fun convertView(holder: ViewHolder, dialog: BaseSuperDialog) {
                        verifyDialogEvent(holder, dialog)
                    }
                })
                .setWidth(315)
                .setOutCancel(false)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(supportFragmentManager)
        // Requests the first captcha image as soon as the dialog is shown.
        getImageValidate()
    }

    private fun verifyDialogEvent(holder: ViewHolder, dialog: BaseSuperDialog) {
        mEtCode = holder.getView<EditText>(R.id.et_wright_code)
        mIvCode = holder.getView<ImageView>(R.id.iv_code)
        holder.setOnClickListener(R.id.dialog_btn_cancel, { dialog.dismiss() })
        holder.setOnClickListener(R.id.dialog_btn_sure, {
            // Trims only leading and trailing spaces, so " 12 " counts 2 and is rejected.
            if (mEtCode.text.toString().trim().count() < 4) {
                toast("请输入4位验证码")
            } else {
                sendSmsCode(dialog)
            }
        })
        // Tapping the image requests a fresh captcha.
        holder.setOnClickListener(R.id.iv_code, {
            getImageValidate()
        })
    }

    private fun setSentCodeTvState(isEnable: Boolean) {
        if (isEnable) {
            // Enabling also resets the label, which the countdown may have changed.
            mSentCodeTv.text = "发送验证码"
            mSentCodeTv.isEnabled = true
            mSentCodeTv.alpha = 1f
        } else {
            mSentCodeTv.isEnabled = false
            mSentCodeTv.alpha = 0.5f
        }
    }

    private fun getImageValidate() {
        RetrofitHelper
                .getService(this)
                .getValidateImage(ValidateStateEnum.REGISTER.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleValidateImageData(it) }, ::handlerError)
    }

    private fun sendSmsCode(dialog: BaseSuperDialog) {
        showProgressDialog()
        // Fixes the number here, so later steps use it even if the field is edited.
        mPhoneStringReal = mPhoneEt.text.toString()
        RetrofitHelper
                .getService(this)
                .sendRegisterSmsMessage(ValidateStateEnum.REGISTER.value, mPhoneStringReal, mEtCode.text.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleSmsCode(it, dialog) }, ::handlerError)
    }

    fun handleSmsCode(data: MessageResponse, dialog: BaseSuperDialog) {
        hideProgressDialog()
        // The server message is shown whether or not the send succeeded.
        toast(data.retMsg)
        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            // Only on success is the send view disabled, the countdown started and the dialog
            // closed; on failure the dialog stays open for another try.
            setSentCodeTvState(false)
            timeCountDown(mSentCodeTv, true)
            dialog.dismiss()
        }
    }

    private fun handleValidateImageData(data: ResponseBody) {
        val stream = data.byteStream()
        // Decodes the response body into a bitmap and hands it to Glide to show in the dialog's
        // image view.
        val bitmap = BitmapFactory.decodeStream(stream)
        GlideApp.with(this).load(bitmap).into(mIvCode)
    }

    /**
     * Shared error path for all four requests: hides the loading dialog and shows a generic
     * message.
     */
    fun handlerError(error: Throwable) {
        hideProgressDialog()
        toast("服务器异常")
        error.printStackTrace()
    }

    /**
     * 监听注册按钮状态
     */
    private fun buttonState() {
        // Needs exactly 11 phone characters and 4 code characters; the leading-1 rule is checked
        // only on tap, in validateInput.
        val isValidate = mPhoneString.length == 11 && merifyCodeString.length == 4
        mRegisterBtn.apply {
            isEnabled = isValidate
            alpha = if (isValidate) 1f else 0.5f
        }
    }

    //输入框获取焦点，弹出软键盘
    private fun requestFocus(view: View) {
        // The soft keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    companion object {
        /**
         * Intent extra keys used when starting ZhlSetPassWordActivity in handlePhoneAndCodeInput.
         */
        const val REGISTER_PHONE = "extra_register_phone"
        const val REGISTER_SMS_CODE = "extra_register_sms_code"
    }
}
