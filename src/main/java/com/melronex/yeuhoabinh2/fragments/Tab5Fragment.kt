/*
 * Shows tab5/index.html in a WebView and, when the page's script calls submitForm with an age and
 * a gender, builds an asset file name from them and loads that page. The two strings are kept as
 * given, without parsing. doIt reads them back, so submitForm must run first.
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
import com.turkeystudio.boibaithoivan.R

class Tab5Fragment : BaseFragment() {
    val TAG = "tab5";
    val pre = "$TAG/mol/"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        urlCurrent = "file:///android_asset/$TAG/index.html"
        root!!.findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        root!!.findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")

    }

    companion object {
        fun newInstance(instance: Int): Tab5Fragment {
            val args = Bundle()
            args.putInt("com.turkeystudio.boibaithoivan", instance)

            val fragment = Tab5Fragment()
            fragment.arguments = args
            return fragment
        }
    }
    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {
        /**
         * Empty until submitForm runs, so an earlier doIt asks for plain "tab5/mol/mol".
         */
        var tuoiban="";
        var gioitinh ="";

        @JavascriptInterface
        fun submitForm(tuoiban:String, gioitinh:String) {
            this.tuoiban=tuoiban;
            this.gioitinh=gioitinh;
            showInterstitialAds()


        }


        override fun doIt()
        {
            // Gender comes before age, the reverse of submitForm's order: gioitinh "x" and tuoiban
            // "y" give "tab5/mol/molxy".
            val fileName = "mol" + this.gioitinh+tuoiban;
            println("fileName = "+fileName);
            val Pairs = HashMap<String, String>()
            // Result heading handed to loadFullHtml under "#head".
            Pairs["#head"] = "<h2>Kết Quả</h2>"
            val html = Config().loadFullHtml(this@Tab5Fragment.activity, pre + fileName, true, Pairs, null,TAG)

            loadDataWebView(TAG, html)
        }
    }
}
