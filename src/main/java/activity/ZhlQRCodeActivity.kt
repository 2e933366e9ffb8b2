/*
 * Scans QR codes with a camera view and hands the decoded text to `LZHMerchantQcodeActivity`.
 * Camera permission is requested on every `onStart`. When it is granted, preview, scan frame and
 * recognition start, with recognition delayed by 300 ms. A successful scan vibrates for 200 ms,
 * forwards the text as the "qcodeurl" extra and closes this screen. The camera stops in `onStop`,
 * and the view is released in `onDestroy`.
 */
package activity

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.VeridSinceQrCodeResponse
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_qrcode.*

import tool.toast

/**
 * 二维码扫描界面。
 */
class ZhlQRCodeActivity : Activity(), QRCodeView.Delegate {


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)
        initView()

        // The delegate is attached in `onCreate`, before `onStart` starts the camera, so scan
        // results and camera errors already have a receiver.
        mZBarView.setDelegate(this)
    }

    private fun initView() {
        mActionbar.setActionTitle("二维码扫描")
        mActionbar.setActionBarTitleColor(R.color.gray_333333)
    }

    private fun vibrate() {
        val vibrator = getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    override fun onScanQRCodeSuccess(result: String?) {
        vibrate()
        var intent = Intent()
        intent.setClass(this, LZHMerchantQcodeActivity::class.java)
        // Concatenating with an empty string turns a null result into the text "null" instead of a
        // missing extra.
        intent.putExtra("qcodeurl", "" + result)
        startActivity(intent)
        // Finishing keeps this scanner off the back stack, so going back from the next screen
        // skips it.
        finish()
    }

    /**
     * 摄像头权限
     */
    private fun cameraPermission() {
        // If permission is denied, nothing starts and the screen stays without a preview.
        RxPermissions.getInstance(this).request(CAMERA).subscribe { t ->
            if (t) {
                mZBarView.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
                mZBarView.showScanRect() // 显示扫描框
                mZBarView.changeToScanQRCodeStyle() //切换到扫描二维码样式
                mZBarView.startSpotDelay(300) // 延迟0.3秒开始识别
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        toast("未能打开相机")
    }


    /**
     * 扫描自提二维码
     */
    private fun handleScanForSelfTake() {
        RetrofitHelper.getService(this).verifySelfTakeQrCode("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ i ->
            hadleSelfTakeData(i)
        }, { e -> handlerError(e) })
    }

    private fun hadleSelfTakeData(data: VeridSinceQrCodeResponse) {

    }


    private fun handlerError(e: Throwable) {
        e.message
    }


    override fun onStart() {
        super.onStart()

        // Requested on every start, so the camera restarts after each `onStop`.
        cameraPermission()
    }


    override fun onStop() {
        super.onStop()
        mZBarView.stopCamera()// 关闭摄像头预览，并且隐藏扫描框
    }

    override fun onDestroy() {
        super.onDestroy()
        mZBarView.onDestroy()
    }
}
