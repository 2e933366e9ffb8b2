/*
 * Shows a success screen after submission; its complete button only finishes the activity, leaving
 * the screen below it visible.
 */
package activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.valvarel.mall.R
import kotlinx.android.synthetic.main.activity_zhl_apply_success.*

/**
 * 提交成功页面
 */
class ZhlApplySuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_apply_success)

        mCompleteBtn.setOnClickListener{ finish() }
    }
}
