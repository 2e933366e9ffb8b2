package activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.valvarel.mall.GoodsDetailsUtils
import com.valvarel.mall.R
import com.caldemex.baselibrary.utils.InterceptorHeaderUtils
import com.caldemex.baselibrary.utils.SharedPreferencesUtils
import com.telrinor.constant.ConstantKotlin

class LZHMerchantQcodeActivity : AppCompatActivity() {

    lateinit var webview: WebView
    lateinit var webViewBack: ImageView
    lateinit var webSettings: WebSettings

    /**
     * Built in onCreate before the client is attached, so both overrides can read it; sent only
     * with mall-host URLs that have a path.
     */
    lateinit var headerMap: HashMap<String, String>

    lateinit var cookieManager: CookieManager

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.lzh_merchant_qcode)
        // A missing extras bundle or key throws here, before any view is set up.
        var qcodeurl = intent!!.extras!!.getString("qcodeurl")!!

        if (qcodeurl.contains("mall.example")) {
            // The text after the first "mall.example", including its leading slash and any query,
            // is appended to the server base.
            qcodeurl = System.getProperty("mall.server", "https://shop.mall.example/") + qcodeurl.split("mall.example")[1]
        }

        webview = findViewById(R.id.merchantQcode)!!
        webViewBack = findViewById(R.id.webViewBack)!!
        webSettings = webview.settings

        // Runs on the rewritten URL; when it returns true, the screen closes without loading
        // anything.
        if (GoodsDetailsUtils.getGoodid(this, qcodeurl)) {
            finish()
            return
        }

        webview.getSettings().setJavaScriptEnabled(true)

        val userAgent = webSettings.userAgentString
        webview.getSettings().setUserAgentString(userAgent + " micromessenger")
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        val display = this.windowManager.defaultDisplay
        Log.e("=======>>>>>>>", qcodeurl + "")
        // Pages start at 76% zoom only when the display is narrower than 1080 pixels.
        if (display.width < 1080) {
            webview.setInitialScale(76)
        }

        // The sync manager must exist before the sync call below, which pushes both token cookies
        // to the WebView.
        CookieSyncManager.createInstance(this)
        cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Only URLs on the configured server get the token cookie; the user info endpoint below
        // gets it in every case.
        if (qcodeurl.startsWith(System.getProperty("mall.server", "https://shop.mall.example/"))) {
            cookieManager.setCookie(qcodeurl, "token=" + SharedPreferencesUtils.getString(this, ConstantKotlin.SP_TOKEN))
        }
        cookieManager.setCookie(System.getProperty("mall.server", "https://shop.mall.example/") + "api/user/yct/info", "token=" + SharedPreferencesUtils.getString(this, ConstantKotlin.SP_TOKEN))

        CookieSyncManager.getInstance().sync()

        headerMap = HashMap<String, String>()
        headerMap.put("deviceid", Build.ID)
        headerMap.put("clientname", Build.MODEL)
        headerMap.put("devtype", "android")
        headerMap.put("osversion", Build.VERSION.RELEASE)
        headerMap.put("version", InterceptorHeaderUtils.getVersionName().toString() + "")
        headerMap.put("versioncode", InterceptorHeaderUtils.getVersionCode().toString() + "")
        headerMap.put("packagename", InterceptorHeaderUtils.getPageApp())
        headerMap.put("appid", "400000")
        headerMap.put("channel", "")

        for (entry in headerMap.entries) {
        }

        webview.webViewClient = object : WebViewClient() {

            // Both overrides route the same way. Returning true after calling loadUrl here stops
            // the WebView's own navigation, so mall-host pages get the headers.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.toString().contains("psbc-shop://")) {
                    val intentUri = Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
                    startActivity(intentUri)
                    return true
                } else if (url.toString().contains("mall.example")) {
                    if (url.toString().split("mall.example").get(1).length < 2) {
                        view!!.loadUrl(url.toString())
                    } else {
                        view!!.loadUrl(url.toString(), headerMap)
                    }
                } else {
                    view!!.loadUrl(url.toString())
                }
                return true
            }

            // This is the request-based overload, with the same routing as the string one.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (request.getUrl().toString().contains("psbc-shop://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()))
                    startActivity(intent)
                    return true
                } else if (request.getUrl().toString().contains("mall.example")) {
                    if (request.getUrl().toString().split("mall.example").get(1).length < 2) {
                        view.loadUrl(request.getUrl().toString())
                    } else {
                        view.loadUrl(request.getUrl().toString(), headerMap)
                    }
                } else {
                    view.loadUrl(request.getUrl().toString())
                }
                return true
            }

        }

        if (qcodeurl.toString().contains("psbc-shop://")) {
            var url = qcodeurl
            // Goods detail links carry the id as a path segment; pass it as a goodsId query instead
            if (url.contains("desc/")) {
                // For example, "…desc/123" becomes "…desc?goodsId=123"; only the text between the
                // first and second "desc/" is kept.
                url = url.split("desc/").get(0) + "desc?goodsId=" + url.split("desc/").get(1)
            }
            val intentUri = Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
            startActivity(intentUri)
            // Closing after the hand-off keeps an empty WebView screen from staying behind.
            finish()
        } else if (qcodeurl.toString().contains("mall.example")) {
            if (qcodeurl.toString().split("mall.example").get(1).length < 2) {
                webview.loadUrl(qcodeurl.toString())
            } else {
                webview.loadUrl(qcodeurl.toString(),headerMap)
            }
        } else {
            webview.loadUrl(qcodeurl.toString())
        }

        webViewBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * The screen is finished whenever it stops, including after an external intent starts, so
     * going back needs a new launch.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }


}
