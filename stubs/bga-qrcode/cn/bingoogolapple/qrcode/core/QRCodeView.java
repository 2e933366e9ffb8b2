/*
 * Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode.core.QRCodeView), the camera scan view. The camera is
 * a device: this is a plain view with the calls the scan screen makes; a scanned text reaches the screen through
 * scanned(String), which hands it to Delegate.onScanQRCodeSuccess while spotting is on.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOn = true;
    }

    public void showScanRect() {
    }

    public void changeToScanQRCodeStyle() {
    }

    /** spotting starts at once: there is no camera to warm up */
    public void startSpotDelay(int delay) {
        if (mCameraOn) {
            mSpotting = true;
        }
    }

    public void stopCamera() {
        mSpotting = false;
        mCameraOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** a code read by the (absent) camera: goes to the delegate when spotting; true if it did */
    public boolean scanned(String result) {
        if (!mSpotting || mDelegate == null) {
            return false;
        }
        mSpotting = false;
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
