/*
 * Shows a form for binding a bank card, with an image captcha and an SMS code. On creation it
 * wires the listeners and fetches the first captcha image; tapping the image fetches a new one.
 * The SMS button sends the typed captcha and starts a countdown, whose subscription is kept in
 * mSubscription so onDestroy can cancel it. Submission validates the fields and then posts the
 * card; a success code closes the screen. Every network call runs on the io scheduler, delivers on
 * the main thread and sends failures to handlerError.
 */
package activity

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.widget.Toast
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.BindingCardModel
import com.caldemex.baselibrary.entity.mine.BingCardReqBody
import com.caldemex.baselibrary.entity.mine.MessageResponse
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.glide.GlideApp
import enums.ValidateStateEnum
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_zhl_add_card.*
import okhttp3.ResponseBody
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import tool.toast
import java.util.concurrent.TimeUnit

class ZhlAddCardActivity : AppCompatActivity() {
    /**
     * Assigned only in the countdown's onSubscribe, so it stays uninitialized until the SMS button
     * first starts a countdown.
     */
    lateinit var mSubscription: Subscription
    /**
     * Loaded from shared preferences with an empty default and used only in the SMS-sent toast.
     */
    lateinit var mPhoneNumber: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_add_card)

        initListenerAndActionBar()
        imageValidate()
    }

    override fun onDestroy() {
        // The isInitialized check avoids an exception when no countdown was ever started;
        // cancelling stops ticks that would update this destroyed activity's views.
        if (this::mSubscription.isInitialized) mSubscription.cancel()
        super.onDestroy()
    }

    /**
     * 获取图形验证码
     */
    private fun imageValidate() {
        RetrofitHelper.getService(this)
                .getValidateImage(ValidateStateEnum.WITHDRAW.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleValidateImageData(it) }, { handlerError(it) })

    }

    /**
     * 将获取的图形验证码展示出来
     */
    private fun handleValidateImageData(data: ResponseBody) {
        // The whole response body is decoded into a Bitmap here, on the main thread, before Glide
        // displays it.
        val inputStream = data.byteStream()
        val bitmap  = BitmapFactory.decodeStream(inputStream)
        GlideApp.with(this)
                .load(bitmap)
                .into(mImageVerificationImage)
    }

    /**
     * 绑定银行卡输入校验
     */
    private fun validateInput(): Boolean {
        // Checks run in order and stop at the first failure, so only one toast appears per tap.
        if (mCardholderEt.text.toString().isEmpty()) {
            toast("请填写正确的持卡人")
            return false
        } else if (mCardNoEt.text.toString().length <= 10) {
            toast("请填写正确的银行卡号")
            return false
        } else if (mImageVerificationEt.text.toString().isEmpty()) {
            toast("图形验证码不能为空")
            return false
        } else if (mCodeVerificationEt.text.toString().isEmpty()) {
            toast("短信验证码不能为空")
            return false
        }
        return true
    }

    /**
     * 初始化界面标题栏以及事件监听
     */
    private fun initListenerAndActionBar() {
        mActionbar.setActionTitle("添加银行卡")

        //设置用户手机号
        mPhoneNumber = SharedPreferencesUtils.getString(this, ConstantKotlin.SP_USERNAME, "")

        mActionbar.setActionBarTitleColor(R.color.gray_333333)
        //提交完成按钮
        mCompleteBtn.setOnClickListener {
            bindingCard()
        }

        //点击刷新图形验证码
        mImageVerificationImage.setOnClickListener{
            imageValidate()
        }

        //点击获取验证码
        mCodeVerificationTv.setOnClickListener({timer()})
    }

    /**
     * 绑定银行卡
     */
    private fun bindingCard() {
        if(!validateInput()) {return }

        // The request carries only the holder name, card number and SMS code; the image captcha is
        // checked only for being non-empty.
        RetrofitHelper.getService(this)
                .bindingCard(BingCardReqBody(mCardholderEt.text.toString(),
                        mCardNoEt.text.toString(),
                        mCodeVerificationEt.text.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleBindingCardData(it) }, { handlerError(it) })
    }

    /**
     * 发送短信验证码
     */
    private fun sendMessage(capt: String) {
        // capt is the image captcha text the user typed, checked by timer for at least 4
        // characters.
        RetrofitHelper.getService(this)
                .sendMessage("withdraw", capt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({handleSendMessage(it)}, {handlerError(it)})
    }

    /**
     * 展示绑卡结果信息
     */
    fun handleBindingCardData(data: BindingCardModel) {
        toast(data.retMsg)
        // The server message is shown either way; the activity closes only when retCode equals
        // RESPONSE_SUCCESS, otherwise the form stays open for another try.
        if (TextUtils.equals(data.retCode, ConstantKotlin.RESPONSE_SUCCESS)) finish()
    }

    fun handleSendMessage(data: MessageResponse) {
        if(data.apiResult) {
            toast("验证码已发送到" + "${mPhoneNumber}" + "的手机", Toast.LENGTH_LONG )
        } else toast(data.retMsg)
    }

    /**
     * Errors are logged and the user is shown a toast.
     */
    fun handlerError(error: Throwable) {
        error.printStackTrace()
        toast("网络异常，请稍后重试")
    }

    /**
     * 发送验证码并且设置倒计时
     */
    private fun timer() {
        // With fewer than 4 characters, neither the SMS request nor the countdown starts.
        if(mImageVerificationEt.text.toString().length < 4) {
            toast("请先填写正确的图片验证码")
            return
        }
        sendMessage(mImageVerificationEt.text.toString())
        // Converts the constant from milliseconds to seconds, so 60000 gives 60.
        val time: Long = ConstantKotlin.TIME_COUNT_DOWN.toLong()/1000
        // The interval emits 0, 1, 2 and onward, starting at once; with time 60, take keeps 61
        // ticks and map turns them into 60 down to 0. The countdown starts whatever the SMS call
        // returns.
        Flowable.interval(0,1,TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .take(time+1)
                .map({t -> time - t})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Subscriber<Long> {
                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                    }

                    override fun onSubscribe(s: Subscription) {
                        // Disabling the button stops a second tap from starting an overlapping
                        // countdown.
                        mCodeVerificationTv.isEnabled = false
                        mCodeVerificationTv.setTextColor(Color.parseColor("#888888"))
                        mSubscription = s
                        // Requests every tick up front, so the countdown is never held back by
                        // demand.
                        s.request(Long.MAX_VALUE)
                    }

                    override fun onNext(aLong: Long?) {
                        mCodeVerificationTv.text = "${aLong}s"
                    }

                    override fun onComplete() {
                        // Runs after the tick that shows 0s and re-enables the button for a
                        // resend.
                        mCodeVerificationTv.text = "点击重发"
                        mCodeVerificationTv.isEnabled = true
                        mCodeVerificationTv.setTextColor(Color.parseColor("#666666"))
                        mSubscription.cancel()
                    }

                })


    }

}
