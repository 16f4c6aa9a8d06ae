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

class Tab6Fragment : BaseFragment() {
    val TAG = "tab6";
    val pre = "$TAG/mol/"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        urlCurrent = "file:///android_asset/$TAG/index.html"
        root!!.findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        root!!.findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")

    }

    /**
     * Maps a day and month to a sign key, e.g. (3, 20) gives "bachduong" and (12, 25) gives
     * "maket".
     */
    fun getZodiac(month: Int, day: Int): String? {
        // The indices in the when below depend on this order, so reordering the array changes
        // every result.
        val signs = arrayOf(
            "bachduong",      // Aries
            "kimnguu",        // Taurus
            "songtu",         // Gemini
            "cugiai",         // Cancer
            "sutu",           // Leo
            "xunu",           // Virgo
            "thienbinh",      // Libra
            "bocap",          // Scorpio
            "nhanma",         // Sagittarius
            "maket",          // Capricorn
            "baobinh",        // Aquarius
            "songngu"         // Pisces
        )
        val index = when {
            // Capricorn spans the year end, so it needs ranges in both December and January.
            month == 12 && day >= 22 && day <= 31 || month == 1 && day >= 1 && day <= 19 -> 9 // Capricorn (MAKET)
            month == 1 && day >= 20 && day <= 31 || month == 2 && day >= 1 && day <= 17 -> 10 // Aquarius (BAOBINH)
            // February accepts up to day 29 in any year.
            month == 2 && day >= 18 && day <= 29 || month == 3 && day >= 1 && day <= 19 -> 11 // Pisces (SONGNGU)
            month == 3 && day >= 20 && day <= 31 || month == 4 && day >= 1 && day <= 19 -> 0 // Aries (BACHDUONG)
            month == 4 && day >= 20 && day <= 30 || month == 5 && day >= 1 && day <= 20 -> 1 // Taurus (KIMNGUU)
            month == 5 && day >= 21 && day <= 31 || month == 6 && day >= 1 && day <= 20 -> 2 // Gemini (SONGTU)
            month == 6 && day >= 21 && day <= 30 || month == 7 && day >= 1 && day <= 22 -> 3 // Cancer (CUGIAI)
            month == 7 && day >= 23 && day <= 31 || month == 8 && day >= 1 && day <= 22 -> 4 // Leo (SUTU)
            month == 8 && day >= 23 && day <= 31 || month == 9 && day >= 1 && day <= 22 -> 5 // Virgo (XUNU)
            month == 9 && day >= 23 && day <= 30 || month == 10 && day >= 1 && day <= 22 -> 6 // Libra (THIENBINH)
            month == 10 && day >= 23 && day <= 31 || month == 11 && day >= 1 && day <= 21 -> 7 // Scorpio (BOCAP)
            month == 11 && day >= 22 && day <= 30 || month == 12 && day >= 1 && day <= 21 -> 8 // Sagittarius (NHANMA)
            else -> -1
        }
        // A date outside every range, such as 2/30 or month 13, leaves index at -1 and gives null.
        return signs.getOrNull(index)

    }
    companion object {
        fun newInstance(instance: Int): Tab6Fragment {
            val args = Bundle()
            args.putInt("com.turkeystudio.boibaithoivan", instance)

            val fragment = Tab6Fragment()
            fragment.arguments = args
            return fragment
        }
    }
    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {
        var ngay="";
        var thang="";
        var nam ="";

        @JavascriptInterface
        fun submitForm(ngay:String, thang:String, nam:String) {
            this.ngay=ngay;
            this.thang=thang;
            this.nam=nam;
            showInterstitialAds()


        }


        override fun doIt()
        {
            val Pairs = HashMap<String, String>()
            Pairs["#head"] = "<h2>Kết Quả</h2>"
            // Shows the date as typed, unpadded and unchecked.
            Pairs["#1"] = "$ngay/$thang/$nam"
            // Rewrites the page's relative images/ paths to the absolute asset URL.
            Pairs["<img src=\"images/"] = "<img src=\"file:///android_asset/images/"

            // Takes month first, the reverse of submitForm's order; nam does not affect the file.
            // Day "25" and month "12" load "tab6/mol/mol_maket". A blank, non-numeric or
            // impossible date leaves the form as it is.
            val html = Config().loadFullHtml(this@Tab6Fragment.activity, pre + "mol_"+(getZodiac(thang.toIntOrNull() ?: return, ngay.toIntOrNull() ?: return) ?: return), true, Pairs, null,TAG)
            loadDataWebView(TAG, html)
        }
    }
}
