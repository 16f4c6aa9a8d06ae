/*
 * Loads the local tab9 HTML page into this fragment's WebView and adds a bridge object named
 * "Android". Form text from the page goes to submitForm, which saves it and calls
 * showInterstitialAds. The doIt hook reads the saved text as query parameters, then sends an empty
 * "rspData" reply and an "insertAds" payload back to the page.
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

class Tab9Fragment : BaseFragment() {
    val TAG = "tab9"
    val pre = TAG + "/mol/"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        urlCurrent = "file:///android_asset/$TAG/index.html"

        //webview
        root!!.findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        root!!.findViewById<WebView>(R.id.webView).addJavascriptInterface(
            WebAppInterface(), "Android"
        )
    }

    companion object {
        fun newInstance(instance: Int): Tab9Fragment {
            val args = Bundle()
            // The instance number goes into the arguments Bundle, so it is kept with the
            // fragment's arguments rather than in a field.
            args.putInt("com.turkeystudio.boibaithoivan", instance)
            val fragment = Tab9Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    inner class WebAppInterface : BaseFragment.WebAppInterfaceBase(), WebviewInterface {
        var data = ""

        @JavascriptInterface
        fun submitForm(_data: String) {
            data = _data
            showInterstitialAds()
        }

        override fun doIt() {
            // placeholder host so the form data parses as a query string
            val uri = Uri.parse("app.example?" + data.trim())
            var ngay = uri.getQueryParameter("ngay")
            var thang = uri.getQueryParameter("thang")
            var nam = uri.getQueryParameter("nam")
            var ngayb = uri.getQueryParameter("ngayb")
            var thangb = uri.getQueryParameter("thangb")
            var namb = uri.getQueryParameter("namb")

            // The empty "rspData" reply is sent first, and then the ad markup from
            // Config.insertAds.
            sendToWebview("rspData", "")

            sendToWebview("insertAds", Config().insertAds("", activity))
        }
    }
}
