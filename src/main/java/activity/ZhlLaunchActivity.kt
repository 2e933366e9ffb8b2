/*
 * Shows a splash screen for two seconds, then opens the welcome pages on first launch and the main
 * screen otherwise. The first-launch flag is read from SharedPreferences in onCreate. goToNextPage
 * clears that flag after starting the next screen, so the welcome pages appear only once.
 * Disposing the timer in onDestroy keeps an early exit from triggering navigation.
 */
package activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.valvarel.mall.MainActivity
import com.valvarel.mall.R
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.telrinor.constant.ConstantKotlin
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ZhlLaunchActivity : AppCompatActivity() {
    /**
     * Overwritten from preferences in onCreate; when no value is stored, the default true treats
     * the launch as the first one.
     */
    private var mIsFirstShow : Boolean = true
    private var mTimerDisposable : Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        // Lets the layout draw under the status bar, which changeStatusBarColor then makes
        // transparent.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setContentView(R.layout.zhl_activity_launch)
        changeStatusBarColor()

        mIsFirstShow = SharedPreferencesUtils.getBoolean(this, ConstantKotlin.SP_WELCOME_PAGE, true)
        // The timer emits once after two seconds, and observeOn moves goToNextPage to the main
        // thread so it can start activities.
        mTimerDisposable = Observable.timer(2,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe{  goToNextPage() }
    }

    override fun onDestroy() {
        mTimerDisposable?.dispose()
        super.onDestroy()
    }

    private fun goToNextPage() {
        val intent = if (mIsFirstShow) Intent(this, ZhlWelcomeActivity::class.java) else Intent(this, MainActivity::class.java)
        startActivity(intent)
        // The flag is set false whichever screen was opened, so every later launch goes straight
        // to the main screen.
        SharedPreferencesUtils.setBoolean(this, ConstantKotlin.SP_WELCOME_PAGE, false)
        finish()
    }

    /**
     * 将状态栏设置透明
     */
    private fun changeStatusBarColor() {
        // statusBarColor exists only from API 21; on older versions the default bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
