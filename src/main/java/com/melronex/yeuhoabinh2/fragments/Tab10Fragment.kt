/*
 * Shows the bundled tab10 page in a WebView and lets the page's script pass form data back to
 * Kotlin. onViewCreated prepares the WebView, stores the page address in the shared urlCurrent,
 * loads it and exposes WebAppInterface as "Android". submitForm keeps the raw form string for
 * doIt, which replies with an empty rspData and the ad markup.
 */
package com.melronex.yeuhoabinh2.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melronex.yeuhoabinh2.base.BaseFragment
import com.melronex.yeuhoabinh2.base.WebviewInterface
import com.melronex.yeuhoabinh2.urlCurrent
import com.melronex.yeuhoabinh2.util.Config
import com.turkeystudio.boibaithoivan.R

class Tab10Fragment : BaseFragment() {
    val TAG = "tab10"
    val pre = "$TAG/mol/"

    companion object {
        fun newInstance(instance: Int): Tab10Fragment {
            val bundle = Bundle()
            // The instance number is stored in the fragment arguments under this fixed key, so it
            // stays with the fragment if it is recreated.
            bundle.putInt("com.turkeystudio.boibaithoivan", instance)

            return Tab10Fragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        urlCurrent = "file:///android_asset/${TAG}/index.html"
        root!!.findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)

        root!!.findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")
    }

    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface  {
        var data: String = ""

        @JavascriptInterface
        fun submitForm(data: String) {
            // doIt reads this field, so before any submitForm call it parses an empty string.
            this.data = data
            showInterstitialAds()
        }

        override fun doIt() {
            // Putting a fixed prefix and "?" in front of data lets Uri read it as a query string,
            // for example "ngay=5&thang=3" gives ngay "5". Any key that is missing becomes an
            // empty string through the elvis fallback.
            val url =  Uri.parse("app.example?" + data.trim())
            val ngay = url.getQueryParameter("ngay") ?: ""
            val thang = url.getQueryParameter("thang") ?: ""
            val nam = url.getQueryParameter("nam") ?: ""
            val ngayb = url.getQueryParameter("ngayb") ?: ""
            val thangb = url.getQueryParameter("thangb") ?: ""
            val namb = url.getQueryParameter("namb") ?: ""

            sendToWebview("rspData", "")
            sendToWebview("insertAds", Config().insertAds("", activity))
        }
    }
}
