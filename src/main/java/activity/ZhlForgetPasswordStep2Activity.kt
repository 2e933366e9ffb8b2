/*
 * Second step of a password reset: it shows the phone number passed from step one and lets the
 * user request an SMS code. The request is gated by an image captcha entered in a dialog. It then
 * checks the SMS code with the server and, on success, opens step three. Each request runs on the
 * io scheduler with results delivered on the main thread. Each request shows the shared loading
 * dialog, and both its success handler and handlerError hide it. mEtCode and mIvCode are lateinit
 * and assigned only in verifyDialogEvent, so the captcha image and the SMS send depend on the
 * dialog's view having been bound.
 */
package activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.ForgetPasswordVerifyCodeResponse
import com.caldemex.baselibrary.entity.mine.ForgetPasswordVerityCodeReqbody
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
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_zhl_forget_password_step2.*
import okhttp3.ResponseBody
import tool.timeCountDown
import tool.toast
import tool.intent.AnkoInternals

/**
 * 忘记密码 步骤二
 */
class ZhlForgetPasswordStep2Activity : AppCompatActivity() {

    /**
     * Shared by every request; the show and hide wrappers check isShowing so overlapping calls
     * don't show or dismiss it twice.
     */
    private lateinit var mProgressDialog: LoadingDialog
    /**
     * Set from the step-one extra and reused for sending the SMS, verifying the code and
     * forwarding to step three.
     */
    lateinit var mPhoneFromExtra: String
    /**
     * Both views live inside the captcha dialog; reading them before verifyDialogEvent runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEtCode: EditText
    private lateinit var mIvCode: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_forget_password_step2)
        initViews()
    }

    private fun initViews() {
        StatusBarUtil.StatusBarLightMode(this)                                      //设置状态栏
        mBackIv.setOnClickListener { finish() }                                     //返回按钮
        mProgressDialog = LoadingDialog.Builder(this).setMessage(ConstantKotlin.LOADING_MESSAGE).setCancelOutside(true).create()
        // The `!!` makes a missing extra fail here with a NullPointerException instead of later in
        // a request.
        mPhoneFromExtra = intent.getStringExtra(ZhlForgetPasswordStep1Activity.EXTRA_FORGET_PASSWORD)!!
        mPhoneEt.text = "准备发送验证码到${mPhoneFromExtra}"
        mSentCodeTv.setOnClickListener { initVerifyDialog() }
        mForgetPasswordButton.setOnNoMultiClickListener { verifySmsCode() }
        //edittext监听
        RxTextView.textChanges(mVerifyCodeEt).subscribe { buttonState() }
        timeCountDown(mSentCodeTv)
    }

    /**
     * 初始化验证码弹窗
     */
    private fun initVerifyDialog() {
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
        // Fired right after show(); the returned image is drawn into mIvCode from the dialog.
        getImageValidate()
    }

    /**
     * 获取验证码图片
     */
    private fun getImageValidate() {
        showProgressDialog()
        RetrofitHelper.getService(this).getValidateImage(ValidateStateEnum.FORGETPSW.value)
                .subscribeOn(Schedulers.io())                                 //订阅者是io线程
                .observeOn(AndroidSchedulers.mainThread())                      //回调在主线程
                .subscribe({ handleValidateImageData(it) }, { handlerError(it) })
    }

    /**
     * 处理验证码图片返回
     */
    private fun handleValidateImageData(data: ResponseBody) {
        hideProgressDialog()
        // The body stream is decoded into a Bitmap on the main thread, and Glide then loads that
        // Bitmap object.
        val bitmap = BitmapFactory.decodeStream(data.byteStream())
        GlideApp.with(this).load(bitmap).into(mIvCode)
    }

    /**
     * 点击事件
     */
    private fun verifyDialogEvent(holder: ViewHolder, dialog: BaseSuperDialog) {
        mEtCode = holder.getView<EditText>(R.id.et_wright_code)
        mIvCode = holder.getView<ImageView>(R.id.iv_code)
        holder.setOnClickListener(R.id.dialog_btn_cancel, View.OnClickListener { dialog.dismiss() })
        // The length check uses trimmed text but the untrimmed text is sent. For example, " 12 "
        // trims to length 2 and only shows a toast, while "abcd" passes, sends and closes the
        // dialog.
        holder.setOnClickListener(R.id.dialog_btn_sure, View.OnClickListener {
            val text = mEtCode.text.toString()
            when {
                text.trim().length < 4 -> toast("请输入4位验证码")
                else -> {
                    sendSmsMessage()
                    dialog.dismiss()
                }
            }
        })
        // Tapping the captcha image fetches a fresh one through the same loading path.
        holder.setOnClickListener(R.id.iv_code, View.OnClickListener {
            getImageValidate()
        })
    }

    /**
     * 发送短信验证码
     */
    private fun sendSmsMessage() {
        showProgressDialog()
        RetrofitHelper.getService(this)
                .sendRegisterSmsMessage(ValidateStateEnum.FORGETPSW.value, mPhoneFromExtra, mEtCode.text.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleSmsMessageResponse(it) }, { handlerError(it) })
    }

    /**
     * 网络错误
     */
    fun handlerError(error: Throwable) {
        hideProgressDialog()
        toast("服务器异常")
        error.printStackTrace()
    }

    /**
     * 处理短信验证码结果
     */
    private fun handleSmsMessageResponse(data: MessageResponse) {
        hideProgressDialog()
        when {
            // Success needs both the matching retCode and a true apiResult. Any other combination
            // shows the server's retMsg.
            data.retCode == ConstantKotlin.RESPONSE_SUCCESS && data.apiResult -> {
                mPhoneEt.text = "已发送验证码到${mPhoneFromExtra}"
                timeCountDown(mSentCodeTv, true)
            }
            else -> toast(data.retMsg)
        }
    }

    /**
     * 校验短信验证码
     */
    private fun verifySmsCode() {
        showProgressDialog()
        RetrofitHelper.getService(this)
                .verifySmsCode(ForgetPasswordVerityCodeReqbody(mPhoneFromExtra, mVerifyCodeEt.text.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleSmsCodeResponse(it) }, { handlerError(it) })
    }

    /**
     * 处理验证短信验证码结果
     */
    private fun handleSmsCodeResponse(data: ForgetPasswordVerifyCodeResponse) {
        hideProgressDialog()
        when {
            // Only retCode is tested here. apiResult is not checked but is forwarded to step three
            // under FORGET_PWD_SMS_CODE, alongside the phone number.
            data.retCode.equals(ConstantKotlin.RESPONSE_SUCCESS) -> {
                AnkoInternals.internalStartActivity(this, ZhlForgetPasswordStep3Activity::class.java,
                        arrayOf(ZhlForgetPasswordStep1Activity.EXTRA_FORGET_PASSWORD to mPhoneFromExtra,
                                FORGET_PWD_SMS_CODE to data.apiResult))
            }
            else -> toast(data.retMsg)
        }
    }

    /**
     *监听edittext
     */
    private fun buttonState() {
        // The raw length is used without trimming. For example, 3 characters disable the button at
        // alpha 0.5, while 4 or more enable it at alpha 1.
        val textLength = mVerifyCodeEt.text.length
        var isEnable = true
        when {
            textLength < 4 -> isEnable = false
        }
        mForgetPasswordButton.isEnabled = isEnable
        mForgetPasswordButton.alpha = if (isEnable) 1f else 0.5f
    }

    /**
     *progressdialog
     */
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

    companion object {
        /**
         * Intent extra key that carries the verification result to ZhlForgetPasswordStep3Activity.
         */
        const val FORGET_PWD_SMS_CODE = "extra_forget_psd_sms_code"
    }
}
