/* Stand-in for BGAQRCode-Android's ZBar scan view (cn.bingoogolapple.qrcode.zbar.ZBarView), named by the scan layout. */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
