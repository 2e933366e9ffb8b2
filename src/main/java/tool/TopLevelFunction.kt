/*
 * Counts down the verification-code button on a TextView with a single timer. The time left is
 * kept at top level so that another view can resume the countdown. Also offers a shared ten-second
 * Rx countdown.
 */
package tool

import android.os.CountDownTimer
import android.widget.TextView

import com.telrinor.constant.ConstantKotlin

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * Milliseconds left, set on each tick; zero means there is nothing to resume.
 */
var mTimeCounterLeft: Long = 0

private var mCountDownTimer: CountDownTimer? = null

/**
 * Emits "9" down to "0", once per second.
 */
val mCountDownObservable: Observable<String> =
    Observable.interval(0, 1, TimeUnit.SECONDS) //每秒发射一次 0,1,2...
        .take(10)
        .map { 9 - it } //9到0倒计时
        .map { it.toString() } // 0--> "0"
        .share() //多个订阅者共享同一个数据源

fun timeCountDown(view: TextView, needRestarted: Boolean = false) {
    if (needRestarted) {
        mTimeCounterLeft = ConstantKotlin.TIME_COUNT_DOWN
    }
    // With no restart and nothing left, no timer starts.
    if (mTimeCounterLeft == 0L) {
        return
    }

    val countDownTimer: CountDownTimer = object : CountDownTimer(mTimeCounterLeft,1000) {
        override fun onFinish() {
            view.text = "获取验证码"
            view.isEnabled = true
            view.alpha = 1f
            mTimeCounterLeft = 0
            mCountDownTimer = null
        }
        override fun onTick(millisUntilFinished: Long) {
            mTimeCounterLeft = millisUntilFinished
            view.text = (millisUntilFinished / 1000).toString()
            view.isEnabled = false
            view.alpha = 0.5f
        }
    }
    // Cancels any earlier timer so that only one updates the shared count.
    mCountDownTimer?.cancel()
    mCountDownTimer = countDownTimer
    countDownTimer.start()
}
