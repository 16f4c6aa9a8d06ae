/*
 * Shows a local HTML form in this tab's WebView and answers its submissions with a computed result
 * page. The page reaches the inner WebAppInterface as "Android" and calls submitForm, which parses
 * the four numbers into fields and then calls showInterstitialAds. doIt reads those fields and
 * uses CanChi to find the lunar birth date, can-chi names and age. It checks that age against
 * remainders of 9 and lists nearby years that avoid them. It then wraps the HTML through
 * Config().loadFullHtml and loadDataWebView, so submitForm must run before doIt, or every field is
 * still -1.
 */
package com.melronex.yeuhoabinh2.fragments

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.melronex.yeuhoabinh2.urlCurrent
import com.melronex.yeuhoabinh2.base.BaseFragment
import com.melronex.yeuhoabinh2.base.WebviewInterface
import com.melronex.yeuhoabinh2.util.CanChi
import com.melronex.yeuhoabinh2.util.Config
import com.turkeystudio.boibaithoivan.R

class Tab3Fragment : BaseFragment() {
    /**
     * TAG names the asset folder, and loadFullHtml and loadDataWebView also receive it; pre
     * expands to "tab3/mol/" as a resource path prefix.
     */
    val TAG = "tab3"
    val pre = "${TAG}/mol/"

    companion object {
        fun newInstance(instance: Int): Tab3Fragment {
            val bundle = Bundle()
            // The value is stored under a key string, but nothing in this file reads it back.
            bundle.putInt("com.turkeystudio.boibaithoivan", instance)
            var f = Tab3Fragment()
            f.arguments = bundle
            return f
        }
    }

    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {
        /**
         * -1 means submitForm has not yet stored a value.
         */
        var day = -1
        var month = -1
        var year = -1
        var namxem = -1

        @JavascriptInterface
        fun submitForm(day: String, month: String, year: String, namxem: String) {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text. A
            // failure part way leaves earlier fields already updated and skips
            // showInterstitialAds.
            this.day = Integer.parseInt(day)
            this.month = Integer.parseInt(month)
            this.year = Integer.parseInt(year)
            this.namxem = Integer.parseInt(namxem)
            showInterstitialAds()
        }

        override fun doIt() {
            val loai1 = arrayOf("Kim L\u00e2u Th\u00e2n(k\u1ecb b\u1ea3n th\u00e2n m\u00ecnh)", "Kim L\u00e2u Th\u00ea(k\u1ecb v\u1ee3)", "Kim L\u00e2u T\u1eed(k\u1ecb con)", "Kim L\u00e2u S\u00fac(k\u1ecb ch\u0103n nu\u00f4i gia s\u00fac. V\u1edbi ng\u01b0\u1eddi kh\u00f4ng theo ngh\u1ec1 ch\u0103n nu\u00f4i th\u00ec v\u1eabn c\u00f3 th\u1ec3 l\u00e0m nh\u00e0 v\u00e0o n\u0103m n\u00e0y)")
            // The 10, 10 arguments are passed as they stand; chi.l.lunar supplies the lunar birth
            // date used for the age and in the output.
            val chi = CanChi(year, month, day, 10, 10)
            // The lunar birth year counts as age 1. With namxem 2024 and lunar year 1995, tuoi is
            // 30, and 30 % 9 = 3.
            val tuoi = namxem + 1 - chi.l.lunar.year

            val kimLauTuoi = "T\u00e2n S\u1eedu,T\u00e2n M\u00f9i,K\u1ef7 S\u1eedu,K\u1ef7 M\u00f9i,Canh D\u1ea7n,Nh\u00e2m D\u1ea7n,Canh Th\u00e2n,Nh\u00e2m Th\u00e2n".split(",").dropLastWhile { it.isEmpty() }.toTypedArray()

            var chuKim = "<b>kh\u00f4ng ph\u1ea1m kim l\u00e2u.</b>"
            // Both sides are lowercased and trimmed, so case or stray spaces in the can-chi name
            // do not stop a match.
            if (chi.canChiNam.toLowerCase().trim() in kimLauTuoi.map { it.toLowerCase().trim() }) {
                // these years of birth never fall under Kim Lau
            } else if (tuoi % 9 == 1 || tuoi % 9 == 3 || tuoi % 9 == 6 || tuoi % 9 == 8) {
                var indexLoai = -1
                // The remainders 1, 3, 6 and 8 map in order to the four entries of loai1. For
                // example, tuoi 30 gives remainder 3, which selects index 1.
                when (tuoi % 9) {
                    1 -> indexLoai = 0
                    3 -> indexLoai = 1
                    6 -> indexLoai = 2
                    8 -> indexLoai = 3
                }
                chuKim = "<b>ph\u1ea1m ${loai1[indexLoai]}</b>"
                var khongChu = ""
                // Ages for the ten following years are computed the same way. For a 1995 lunar
                // birth year and namxem 2024, the kept years are 2025, 2026, 2028, 2030, 2032 and
                // 2034.
                for (i in namxem + 1..namxem + 10) {
                    var tuoiI = i + 1 - chi.l.lunar.year
                    if (tuoiI % 9 != 1 && tuoiI % 9 != 3 && tuoiI % 9 != 6 && tuoiI % 9 != 8)
                        khongChu += ", " + i
                }
                if (khongChu.length > 0) {
                    // This drops the leading ", " added before the first year.
                    khongChu = khongChu.substring(2)
                    chuKim += "<br/>- C\u00e1c n\u0103m c\u01b0\u1edbi h\u1ecfi kh\u00f4ng ph\u1ea1m Kim L\u00e2u t\u1ed1t v\u1edbi tu\u1ed5i c\u1ee7a b\u1ea1n l\u00e0: ${khongChu}"
                }

                chuKim += " <p style=\"font-weight:bold;\">H\u00d3A GI\u1ea2I KIM L\u00c2U</p>\n   Theo quan ni\u1ec7m d\u00e2n gian, c\u01b0\u1edbi xin n\u1ebfu g\u1eb7p Kim l\u00e2u th\u00ec th\u01b0\u1eddng t\u1ed5 ch\u1ee9c \u201cXin d\u00e2u hai l\u1ea7n\u201d. C\u00e1ch n\u00e0y \u0111\u01b0\u1ee3c cho l\u00e0 \u0111\u1ec3 h\u00f3a gi\u1ea3i vi\u1ec7c \u201c\u0111\u1ee9t g\u00e1nh gi\u1eefa \u0111\u01b0\u1eddng\u201d c\u1ee7a cu\u1ed9c h\u00f4n nh\u00e2n.<br><br>\u1ede g\u00f3c \u0111\u1ed9 T\u00e2m linh v\u00e0 T\u00e2m l\u00fd m\u00e0 x\u00e9t th\u00ec T\u1ee9 kim l\u00e2u l\u00e0 nh\u1eefng c\u1ea3nh b\u00e1o nh\u1eafc nh\u1edf m\u1ed7i ng\u01b0\u1eddi ph\u1ea3i th\u1eadn tr\u1ecdng tr\u01b0\u1edbc m\u1ed9t vi\u1ec7c l\u1edbn trong \u0111\u1eddi, n\u00ean \u201cc\u1ea7u l\u00e0nh tr\u00e1nh d\u1eef\u201d. \u0110i\u1ec1u c\u1ea7n n\u00f3i l\u00e0 kh\u00f4ng n\u00ean hi\u1ec3u v\u00e0 \u00e1p d\u1ee5ng v\u1ea5n \u0111\u1ec1 n\u00e0y m\u1ed9t c\u00e1ch c\u1ee9ng nh\u1eafc s\u1ebd d\u1eabn t\u1edbi l\u1ee1 vi\u1ec7c ho\u1eb7c \u0111\u1ec3 \u201cl\u1ee1 l\u1ee9a\u201d. M\u1eb7c d\u00f9 \u201cc\u00f3 ki\u00eang, c\u00f3 l\u00e0nh\u201d nh\u01b0ng ph\u1ea3i \u201ct\u00f9y c\u01a1 \u1ee9ng bi\u1ebfn\u201d mi\u1ec5n sao \u201cThi\u00ean th\u1eddi - \u0110\u1ecba l\u1ee3i - Nh\u00e2n h\u00f2a\u201d l\u00e0 \u0111\u01b0\u1ee3c.\n</div>"
            }

            // This combines the Gregorian input, the lunar date, the year, month and day can-chi,
            // the age, and the verdict text chuKim.
            var hienthi = "<p><span class=\"title1\">Th\u00f4ng tin c\u1ee7a b\u1ea1n:</span><br>- Ng\u00e0y Sinh D\u01b0\u01a1ng L\u1ecbch: ${day}/${month}/${year} <br>- Ng\u00e0y Sinh \u00c2m L\u1ecbch: ${chi.l.lunar.day}/${chi.l.lunar.month}/${chi.l.lunar.year}<br>- T\u1ee9c: n\u0103m ${chi.canChiNam}, th\u00e1ng ${chi.canChiThang}, ng\u00e0y ${chi.canChiNgay}<br>- N\u0103m nay b\u1ea1n ${tuoi} tu\u1ed5i (tu\u1ed5i m\u1ee5)<br>- Nh\u01b0 v\u1eady theo quan ni\u1ec7m d\u00e2n gian tu\u1ed5i b\u1ea1n $chuKim</p>"

            // The map pairs the key "#head" with a heading block, and the last argument before TAG
            // is the body HTML. The returned page goes to loadDataWebView under the same TAG.
            var taivao = Config().loadFullHtml(activity, "${pre}hl", true, hashMapOf("#head" to " <center><h1>\nK\u1ebeT QU\u1ea2</h1></center>"), "<p>L\u00e2u nay, d\u00e2n gian v\u1eabn l\u01b0u truy\u1ec1n t\u1ee5c c\u01b0\u1edbi h\u1ecfi tr\u00e1ng tu\u1ed5i Kim l\u00e2u. \u201cM\u1ed9t, ba, s\u00e1u, t\u00e1m th\u1ecb Kim l\u00e2u\u201d, t\u1ee9c l\u1ea5y tu\u1ed5i \u00c2m chia cho 9, s\u1ed1 d\u01b0 thu\u1ed9c v\u00e0o m\u1ed9t trong b\u1ed1n s\u1ed1 tr\u00ean th\u00ec ph\u1ea1m Kim l\u00e2u. Ngo\u1ea1i tr\u1eeb 8 tu\u1ed5i kh\u00f4ng ph\u1ea1m l\u00e0 T\u00e2n S\u1eedu, T\u00e2n M\u00f9i, K\u1ef7 S\u1eedu, K\u1ef7 M\u00f9i, Canh D\u1ea7n, Nh\u00e2m D\u1ea7n, Canh Th\u00e2n v\u00e0 Nh\u00e2m Th\u00e2n. N\u1ebfu ti\u1ebfn h\u00e0nh s\u1ebd g\u1eb7p ph\u1ea3i \u0111i\u1ec1u kh\u00f4ng may cho b\u1ea3n th\u00e2n, v\u1ee3 ch\u1ed3ng, con c\u00e1i hay c\u00f4ng vi\u1ec7c... Quan ni\u1ec7m t\u00ednh tu\u1ed5i Kim l\u00e2u trong vi\u1ec7c c\u01b0\u1edbi h\u1ecfi cho n\u1eef gi\u1edbi ph\u1ed5 bi\u1ebfn h\u01a1n.</p>$hienthi", TAG)
            loadDataWebView(TAG, taivao)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initWebview runs before the WebView loads any page.
        initWebview()

        // The shared top-level urlCurrent is set to this tab's index page before that URL is
        // loaded.
        urlCurrent = "file:///android_asset/$TAG/index.html"
        root!!.findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        // Each call builds a new WebAppInterface whose fields start at -1. root!! throws if root
        // is null.
        root!!.findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")
    }
}
