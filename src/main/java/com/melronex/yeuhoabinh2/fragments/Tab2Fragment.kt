/*
 * Shows the bundled tab2 page in a WebView and builds a result page for a number the page submits.
 * onViewCreated prepares the WebView, records the page address in the shared urlCurrent, loads it
 * and exposes WebAppInterface to script as "Android". submitForm keeps the number and calls
 * showInterstitialAds. doIt passes that number to NewSessionBean.getHtmlResult, adds ads through
 * Config.insertAds and loads the page.
 */
package com.melronex.yeuhoabinh2.fragments

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melronex.yeuhoabinh2.base.BaseFragment
import com.melronex.yeuhoabinh2.base.WebviewInterface
import com.melronex.yeuhoabinh2.urlCurrent
import com.melronex.yeuhoabinh2.util.Config
import com.melronex.yeuhoabinh2.ynghiasdt.NewSessionBean
import com.turkeystudio.boibaithoivan.R

class Tab2Fragment : BaseFragment() {
    val TAG = "tab2"
    val pre = "$TAG/mol/"

    companion object {
        fun newInstance(instance: Int): Tab2Fragment {
            val bundle = Bundle()
            // The instance number is kept in the fragment arguments under this fixed key.
            bundle.putInt("com.turkeystudio.boibaithoivan", instance)

            return Tab2Fragment().apply {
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
        /**
         * This field stays empty until the page calls submitForm, and doIt uses whatever value was
         * stored last.
         */
        private var sdt: String = ""
        @JavascriptInterface
        fun submitForm(sdt: String) {
            this.sdt = sdt
            showInterstitialAds()
        }

        override fun doIt() {
            val map = hashMapOf<String, String>().apply {
                put("#head", "<center><h2>Kết quả</h2><p>Số bạn cần kiểm tra: <b>$sdt</b></p></center>")
                put("<img src=\"images/", "<img src=\"file:///android_asset/images/")
            }

            // The result page is built from the stored number.
            var resHtml = NewSessionBean().getHtmlResult(sdt)
            // Ad markup is added to the finished result before it is handed to loadDataWebView
            // under this tab's TAG.
            resHtml = Config().insertAds(resHtml, activity)

            loadDataWebView(TAG, resHtml)
        }
    }
}
