/*
 * Collects a phone number and enables the button only when the input is exactly 11 characters
 * long. It then asks the server whether the number is registered and, when it is, opens
 * ZhlForgetPasswordStep2Activity with the number as an extra. Text changes feed validateInput, and
 * each network call shows the loading dialog first, then hides it in the matching response or
 * error handler. sendSmsMessage is the other path to step 2: it requests a code with
 * ValidateStateEnum.WITHDRAW and moves on after a successful reply.
 */
package activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.jakewharton.rxbinding2.widget.RxTextView
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.CheckIfRegistered
import com.caldemex.baselibrary.entity.mine.MerchantOrderOperationResponse
import com.caldemex.baselibrary.entity.mine.MessageResponse
import com.caldemex.baselibrary.view.ZhlButtonView
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog
import com.fenvirel.uilibrary.statusbar.StatusBarUtil
import enums.ValidateStateEnum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_zhl_forget_password_step1.*
import tool.intent.AnkoInternals
import tool.toast

/**
 * 让用户输入手机号，校验已注册后
 * 跳转到找回密码的下一步界面
 */
class ZhlForgetPasswordStep1Activity : AppCompatActivity() {

    private lateinit var mProgressDialog: LoadingDialog

    companion object {
        /**
         * This is the extra key under which the phone number is passed to
         * ZhlForgetPasswordStep2Activity.
         */
        val EXTRA_FORGET_PASSWORD = "extra_forget_password"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_forget_password_step1)
        initViews()
    }

    private fun initViews() {
        StatusBarUtil.StatusBarLightMode(this)
        // Because the dialog can be dismissed by touching outside it, show and hide both check
        // isShowing first.
        mProgressDialog = LoadingDialog.Builder(this).setMessage(ConstantKotlin.LOADING_MESSAGE).setCancelOutside(true).create()

        // RxBinding's textChanges also emits the current text when subscribed, so the button state
        // is set before the user types.
        RxTextView.textChanges(mPhoneEt)
            .share()
            .subscribe {
                validateInput()
            }

        // verifySmsCode runs only through the no-multi-click listener, and the button is enabled
        // only for valid-length input.
        mForgetPasswordButton.setOnNoMultiClickListener(object : ZhlButtonView.OnNoMultiClickListener {
            override fun onNoMultiClick(view: View) {
                verifySmsCode()
            }
        })

        mBackIv.setOnClickListener {
            finish()
        }
    }

    /**
     * 校验手机号长度，并更新按钮状态
     */
    private fun validateInput(): Boolean {
        // Only the length is checked: "12345678901" enables the button at full opacity, while 10
        // characters disables it and dims it to 0.5.
        val isPhone: Boolean = mPhoneEt.text.toString().length == 11
        mForgetPasswordButton.apply {
            alpha = if (isPhone) 1.0f else 0.5f
            isEnabled = isPhone
        }
        return isPhone
    }

    /**
     * 发送验证码，根据业务需求不同有所不同
     */
    private fun sendSmsMessage() {
        showProgressDialog()
        RetrofitHelper.getService(this)
            .sendSmsMessage(ValidateStateEnum.WITHDRAW.value, mPhoneEt.text.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleSmsMessageResponse(it)
            }, {
                handlerError(it)
            })
    }

    /**
     * 处理异常请求
     */
    fun handlerError(error: Throwable) {
        // The dialog is hidden first, so a failed request does not leave it covering the screen.
        hideProgressDialog()
        toast("服务器异常")
        error.printStackTrace()
    }

    /**
     * 处理短信验证码返回
     */
    private fun handleSmsMessageResponse(data: MessageResponse) {
        hideProgressDialog()
        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            // The phone number is passed as a single key-value pair under EXTRA_FORGET_PASSWORD.
            AnkoInternals.internalStartActivity(this, ZhlForgetPasswordStep2Activity::class.java,
                arrayOf(EXTRA_FORGET_PASSWORD to mPhoneEt.text.toString()))
        } else {
            toast(data.retMsg)
        }
    }

    /**
     * 验证手机号是否被注册
     */
    private fun verifySmsCode() {
        showProgressDialog()
        RetrofitHelper.getService(this)
            .cheIfRegisteredRequest(CheckIfRegistered(mPhoneEt.text.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleSmsCodeResponse(it)
            }, {
                handlerError(it)
            })
    }

    /**
     * 处理手机号注册校验返回结果
     */
    private fun handleSmsCodeResponse(data: MerchantOrderOperationResponse) {

        hideProgressDialog()
        // A success retCode with apiResult false means the number is not registered; the user
        // stays on this screen with a toast.
        if (data.retCode.equals(ConstantKotlin.RESPONSE_SUCCESS)) {
            if (!data.apiResult) {
                toast("此号码还没注册过")
            } else {
                AnkoInternals.internalStartActivity(this, ZhlForgetPasswordStep2Activity::class.java,
                    arrayOf(EXTRA_FORGET_PASSWORD to mPhoneEt.text.toString()))
            }
        } else {
            toast(data.retMsg)
        }
    }

    /**
     * 显示等待对话框
     */
    private fun showProgressDialog() {
        // This guard avoids calling show again while a previous request still has the dialog open.
        if (!mProgressDialog.isShowing) {
            mProgressDialog.show()
        }
    }

    /**
     * 隐藏等待对话框
     */
    private fun hideProgressDialog() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }
}
