/*
 * Shows the bundled tab1 page in a WebView and draws a three-card reading when the page submits
 * its form. onViewCreated prepares the WebView, records the page address in the shared urlCurrent,
 * loads it and exposes WebAppInterface to script as "Android". submitForm only calls
 * showInterstitialAds. doIt picks the cards, joins each image with its gzip-read text, wraps the
 * result through Config.loadFullHtml and loads it with loadDataWebView.
 */
package com.melronex.yeuhoabinh2.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melronex.yeuhoabinh2.base.BaseFragment
import com.melronex.yeuhoabinh2.base.WebviewInterface
import com.melronex.yeuhoabinh2.urlCurrent
import com.melronex.yeuhoabinh2.util.Config
import com.turkeystudio.boibaithoivan.R

class Tab1Fragment : BaseFragment() {
    val TAG = "tab1"
    val pre = "$TAG/mol/"

    companion object {
        fun newInstance(instance: Int): Tab1Fragment {
            val bundle = Bundle()
            bundle.putInt("com.turkeystudio.boibaithoivan", instance)

            return Tab1Fragment().apply {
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
        @JavascriptInterface
        fun submitForm() {
           showInterstitialAds()
        }

        override fun doIt() {
            // The 32 card numbers are drawn independently, with indices 0 to 31, so the same card
            // can appear more than once in one reading.
            val lstnum = "112,104,91,142,82,134,121,143,113,92,83,74,122,131,93,144,114,101,132,84,123,71,124,73,111,81,141,102,103,94,133,72"
                .split(",").toTypedArray()
            // three randomly drawn card numbers
            val num = arrayOf(
                lstnum[(0 until lstnum.size).random()],
                lstnum[(0 until lstnum.size).random()],
                lstnum[(0 until lstnum.size).random()]
            )
            // Logs the three drawn numbers and the list size. With this list the size is always
            // 32.
            Log.d("fortuneapp", "${num[0]}|${num[1]}|${num[2]}|${lstnum.size}")

            val map = hashMapOf<String, String>().apply {
                put("#head", "<h2>Kết quả bói bài</h2>")
                put("<img src=\"images/", "<img src=\"file:///android_asset/images/")
            }
            var resHtml = ""
            // #1 is replaced before #2, so any "#1" inside the inserted card text is left as it
            // is. For card 112, the image becomes 112.jpg under the tab1 asset folder, and the
            // text is read from "tab1/mol/mol_112".
            var htmlcard = "<div><img src=\"file:///android_asset/" + TAG + "/" + "/images/#1.jpg\"><br/>#2<br/></div>"
            val r1 = htmlcard.replace("#1", num[0])

            val s1 = Config().ReadFromfileGzip("$TAG/mol/mol_${num[0]}", context)
            resHtml += r1.replace("#2", s1)

            val r2 = htmlcard.replace("#1", num[1])
            val s2 = Config().ReadFromfileGzip("$TAG/mol/mol_${num[1]}", context)
            resHtml += r2.replace("#2", s2)

            val r3 = htmlcard.replace("#1", num[2])
            val s3 = Config().ReadFromfileGzip("$TAG/mol/mol_${num[2]}", context)
            resHtml += r3.replace("#2", s3)

            // The three cards are joined in draw order, then passed to loadFullHtml together with
            // the heading and image-prefix pairs in map.
            resHtml = Config().loadFullHtml(activity, "mol/mol_", true, map, resHtml, TAG)
            loadDataWebView(TAG, resHtml)
        }
    }
}
