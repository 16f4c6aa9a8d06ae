/*
 * Shows a bundled HTML form in a WebView and, once the page's script submits a month and a year,
 * builds an asset path from them and loads the matching result page. onViewCreated loads
 * tab4/index.html and binds a WebAppInterface under the name "Android". submitForm keeps the two
 * numbers and calls showInterstitialAds. doIt reads them back, builds the file name and passes the
 * page from loadFullHtml to loadDataWebView, so submitForm must run before doIt.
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

class Tab4Fragment : BaseFragment() {
    val TAG = "tab4";
    /**
     * Asset folder prefix, "tab4/mol/", put before each result file name.
     */
    val pre = "$TAG/mol/"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        // Written to the shared top-level urlCurrent, which the other tabs also overwrite.
        urlCurrent = "file:///android_asset/$TAG/index.html"
        root!!.findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        root!!.findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")

    }

    companion object {
        fun newInstance(instance: Int): Tab4Fragment {
            val args = Bundle()
            args.putInt("com.turkeystudio.boibaithoivan", instance)

            val fragment = Tab4Fragment()
            fragment.arguments = args
            return fragment
        }
    }
    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {
        /**
         * Stays -1 until submitForm runs, so an earlier doIt looks up "mol-1-1".
         */
        var month=-1;
        var year=-1;

        @JavascriptInterface
        fun submitForm(month:String, year:String) {
            // toInt throws NumberFormatException on blank or non-numeric text; a failure on year
            // comes after month is already stored.
            this.month=month.toInt();
            this.year=year.toInt();
            showInterstitialAds()

        }


        override fun doIt()
        {
            // The numbers are joined with no separator: month 3 and year 7 give "mol37", read from
            // "tab4/mol/mol37".
            val fileName = "mol" + month + year;
            println("fileName = "+fileName);

            val Pairs = HashMap<String, String>()
            // Heading markup for the list of good days, handed to loadFullHtml under the key
            // "#head".
            Pairs["#head"] = "\t   <br />\n" +
                    "                    <div>Những ngày tốt: </div>\n" +
                    "                    <br />"
            // Fixed Vietnamese note on how wedding days are chosen, handed over under "#end".
            Pairs["#end"]="<p><b>Phương pháp chọn ngày đẹp cho việc cưới hỏi căn cứ vào:</b></p>\n" +
                    "<ul><li>Xác định <b>ngày Bất tương tốt nhất cho ngày cưới</b> (chú ý tìm hiểu tuổi nam và nữ xem tương sinh tương khắc). .</li><li>Dân gian Việt Nam từ lâu đã có câu : <b>\"Lấy vợ xem tuổi đàn bà, làm nhà xem tuổi đàn ông\"</b>. Xem tuổi phụ nữ ở đây là xem tuổi người phụ nữ đó có phạm Kim Lâu hay không nếu phạm Kim Lâu thì năm đó sẽ không tốt để cưới hỏi.<br>Cách tính phạm Kim Lâu như sau: <font color=\"blue\"><b>lấy tuổi tính theo tuổi âm (tuổi mụ) của nữ chia cho 9 nếu dư: 1, 3, 6, 8 là phạm kim lâu</b></font></li><li>Xác định ngày hoàng đạo cùng với các ngày có sao tốt như Thiên đức, Thiên đức hợp, Nguyệt đức, Nguyệt đức hợp, Thiên xa, Thiên hỷ, Nguyệt ân, Tam hợp, Lục hợp ...</li><li>Tránh các ngày khắc với bản mệnh của Chú rể, Cô dâu, tránh ngày Tam nương, ngày có các sao xấu như Sát chủ, Không phòng, Không sàng, Tứ thời cô quả, Kiếp sát, Tai sát, Nguyệt hình, Tiểu hồng sa. Tránh các trực Phá, Kiên, Bình, Thu...</li></ul>\n" +
                    "<p align=\"justify\">Dân gian Việt Nam từ lâu đã có câu : <b>“Lấy vợ xem tuổi đàn bà, làm nhà xem tuổi đàn ông”</b>. Xem tuổi nữ ở đây là xem tuổi người phụ nữ đó có phạm Kim Lâu hay không.<br> Cách tính hiện được các thầy xem <span>lấy tuổi tính theo tuổi âm (tuổi mụ) của nữ chia cho 9 nếu dư: 1, 3, 6, 8 là phạm kim lâu</span></p>"
            val html = Config().loadFullHtml(this@Tab4Fragment.activity, pre + fileName, true, Pairs, null,TAG)

            loadDataWebView(TAG, html)
        }
    }
}
