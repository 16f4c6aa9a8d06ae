/*
 * Shows tab7/index.html in a WebView and binds a WebAppInterface as "Android", so the page's
 * script can call submitForm with three values. submitForm stores them as given and calls
 * showInterstitialAds. doIt hands loadDataWebView an empty string under this tab's TAG.
 */
package com.melronex.yeuhoabinh2.fragments

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melronex.yeuhoabinh2.base.BaseFragment
import com.melronex.yeuhoabinh2.base.WebviewInterface
import com.melronex.yeuhoabinh2.urlCurrent
import com.turkeystudio.boibaithoivan.R

class Tab7Fragment :  BaseFragment() {
    val TAG = "tab7";
    val pre = "$TAG/mol/"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        // urlCurrent is a shared top-level value, overwritten by whichever tab's view was created
        // last.
        urlCurrent = "file:///android_asset/$TAG/index.html"
        root!!.findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        // "Android" is the name the page's script uses to reach submitForm.
        root!!.findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")

    }

    companion object {
        fun newInstance(instance: Int): Tab7Fragment {
            val args = Bundle()
            // Stores instance under a fixed key in the arguments Bundle.
            args.putInt("com.turkeystudio.boibaithoivan", instance)

            val fragment = Tab7Fragment()
            fragment.arguments = args
            return fragment
        }
    }
    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {
        /**
         * Each of the three strings stays empty until submitForm stores its value unparsed.
         */
        var nschong="";
        var nsvo="";
        var nscon ="";

        @JavascriptInterface
        fun submitForm(nschong:String, nsvo:String, nscon:String) {
            this.nschong=nschong;
            this.nsvo=nsvo;
            this.nscon=nscon;
            showInterstitialAds()


        }


        override fun doIt()
        {

            val Pairs = HashMap<String, String>()
            Pairs["#head"] = " <center><h1>\n" +
                    "K\u1EBET QU\u1EA2</h1></center>"
            Pairs["<img src=\"images/"] = "<img src=\"file:///android_asset/images/"

            loadDataWebView(TAG, "")
        }
    }
}
