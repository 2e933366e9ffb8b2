/*
 * Collects and checks a new password for a registration, then sends the register request. The
 * phone number and SMS code for that request come from the launching intent. The request runs on
 * the IO scheduler and its result or error is handled on the main thread, where the loading dialog
 * is dismissed. On a success code the login screen is brought forward, and the server's message is
 * toasted whether or not the call succeeded.
 */
package activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.RegisterReqBody
import com.caldemex.baselibrary.entity.mine.RegisterResponse
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_zhl_set_password.*

import tool.toast

class ZhlSetPassWordActivity : AppCompatActivity() {
    /**
     * Created once in initView. show and hide check isShowing first, so repeated calls neither
     * stack nor double-dismiss the dialog.
     */
    private lateinit var mProgressDialog: LoadingDialog
    private lateinit var mPhoneExtra: String
    private lateinit var mSmsCodeExtra: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_set_password)
        initView()
        mRegisterButton.setOnClickListener { register() }
    }

    private fun initView() {
        mBackIv.setOnClickListener { finish() }
        mProgressDialog = LoadingDialog.Builder(this)
                .setMessage(ConstantKotlin.LOADING_MESSAGE).setCancelOutside(true).create()
        // The !! throws if either extra is missing, so the screen fails during onCreate unless it
        // is launched with both the phone and SMS code extras.
        mPhoneExtra = intent.getStringExtra("extra_register_phone")!!
        mSmsCodeExtra = intent.getStringExtra("extra_register_sms_code")!!
    }

    /**
     * When validation fails nothing is sent, because validateInput has already shown the user the
     * reason.
     */
    private fun register() {
        if (validateInput()) {
            showProgressDialog()
            // The body takes the phone, password, confirmation and SMS code in that order.
            // observeOn(mainThread) lets both handlers touch views and dialogs.
            RetrofitHelper.getService(this).register(
                    RegisterReqBody(mPhoneExtra,
                            mPasswordEt.text.toString(), mConfirmPasswordEt.text.toString(), mSmsCodeExtra))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ handleRegisterInfo(it) },
                            { handlerError(it) })
        }
    }

    private fun handleRegisterInfo(data: RegisterResponse) {
        hideProgressDialog()
        // Only the exact success code leads to the login screen. Any other code keeps the user
        // here, but the server message is still toasted below.
        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            val intent = Intent(this@ZhlSetPassWordActivity, ZhlLoginActivity::class.java)
            // With CLEAR_TOP, if the login activity is already in the back stack, every activity
            // above it, this one included, is removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        toast(data.retMsg)
    }

    /**
     * Checks run in a fixed order and the first failure wins: blank password, blank confirmation,
     * mismatch, then length under 6. For example, "abc12" typed in both fields passes the first
     * three checks and fails on length (5 < 6). Whitespace-only input counts as blank.
     */
    private fun validateInput(): Boolean {
        var passwordStr = mPasswordEt.text.toString()
        var passwordVerify = mConfirmPasswordEt.text.toString()
        return if (passwordStr.isBlank()) {
            mPasswordEt.error = "请填写密码"
            requestFocus(mPasswordEt)
            false
        } else if (passwordVerify.isBlank()) {
            mConfirmPasswordEt.error = "请填写密码"
            requestFocus(mConfirmPasswordEt)
            false
        } else {
            if (passwordStr != passwordVerify) {
                toast("密码不一致")
                false
            } else {
                if (passwordStr.length < 6) {
                    toast("密码长度必须是6-16位")
                    false
                } else {
                    true
                }

            }
        }
    }

    /**
     * Handles transport or parsing failures from the request stream. Hiding the dialog first keeps
     * the screen from staying blocked.
     */
    fun handlerError(error: Throwable) {
        hideProgressDialog()
        toast("服务器异常")
        error.printStackTrace()
    }

    /**
     * The keyboard is forced visible only when focus actually moved to the field.
     */
    private fun requestFocus(view: View) {
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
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
}
