/*
 * Robolectric tests that start MainActivity, open each tab, call the page-facing form methods of
 * its fragment directly and then inspect what the shadow WebView recorded: the loaded URL, the
 * HTML given to loadDataWithBaseURL, or the scripts evaluated. Each test gets a fresh activity, as
 * the field initializer runs per test instance.
 */
package com.melronex.yeuhoabinh2

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.melronex.yeuhoabinh2.base.BaseFragment
import com.melronex.yeuhoabinh2.fragments.*
import com.melronex.yeuhoabinh2.util.Config
import com.turkeystudio.boibaithoivan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() drives the activity through creation and resume, so the tabs exist before each test
     * body.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * n is one-based like MainActivity's numbering; idling the main looper lets the pending
     * fragment transaction run before the fragment is looked up.
     */
    private fun open(n: Int): WebView {
        activity.actionBar!!.selectTab(activity.actionBar!!.getTabAt(n - 1))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.fragmentManager.findFragmentById(android.R.id.content) as BaseFragment
        return fragment.root.findViewById(R.id.webView)
    }

    /**
     * The page-facing object is expected under the JavaScript name Android.
     */
    private fun android(webView: WebView) = shadowOf(webView).getJavascriptInterface("Android")

    private fun page(webView: WebView) = shadowOf(webView).lastLoadDataWithBaseURL.data

    /**
     * "" has no body tag, so this yields the banner alone and pages can be searched for it.
     */
    private val ad = Config().insertAds("", activity)

    @Test
    fun startsAndEachTabLoadsItsPageWithTheAndroidObject() {
        assertEquals(10, activity.actionBar!!.tabCount)
        for (n in 1..10) {
            val webView = open(n)
            assertEquals("file:///android_asset/tab$n/index.html", shadowOf(webView).lastLoadedUrl)
            // After a tab loads, the shared urlCurrent must equal the last loaded URL.
            assertEquals(shadowOf(webView).lastLoadedUrl, urlCurrent)
            assertTrue(webView.settings.javaScriptEnabled)
            assertTrue(android(webView) is BaseFragment.WebAppInterfaceBase)
            // Opening the asset throws if the tab's page file is absent.
            activity.assets.open("tab$n/index.html").close()
        }
    }

    @Test
    fun tab1DrawsThreeCardsWithTheirTexts() {
        val webView = open(1)
        (android(webView) as Tab1Fragment.WebAppInterface).submitForm()
        assertEquals("file:///android_asset/tab1/", shadowOf(webView).lastLoadDataWithBaseURL.baseUrl)
        val html = page(webView)
        assertTrue(html.contains("<h2>Kết quả bói bài</h2>"))
        // The base URL ends in a slash and the page adds /images, hence the double slash; the
        // group is the card number.
        val cards = Regex("file:///android_asset/tab1//images/(\\d+)\\.jpg").findAll(html).map { it.groupValues[1] }.toList()
        assertEquals(3, cards.size)
        for (card in cards) {
            // Each card's text comes from its own gzip asset, keyed by the same number.
            assertTrue(html.contains(Config().ReadFromfileGzip("tab1/mol/mol_$card", activity)))
            activity.assets.open("tab1/images/$card.jpg").close()
        }
    }

    @Test
    fun tab2ReadsTheDigitsOfEachNumber() {
        val webView = open(2)
        val form = android(webView) as Tab2Fragment.WebAppInterface
        form.submitForm("0912 345 678")
        assertTrue(page(webView).contains("<b>0912 345 678</b>"))
        // Digits 0912345678 sum to 45, giving nut 5, with five even and five odd digits.
        assertTrue(page(webView).contains("<b>5/10</b>"))
        assertTrue(page(webView).contains("Âm (số chẵn): 5, dương (số lẻ): 5: cân bằng"))
        assertTrue(page(webView).contains(ad))
        form.submitForm("0988.888.888")
        // 0, 9 and eight 8s sum to 73, so nut 3; nine even digits against one odd lean toward âm.
        assertTrue(page(webView).contains("<b>3/10</b>"))
        assertTrue(page(webView).contains("Âm (số chẵn): 9, dương (số lẻ): 1: thiên về âm"))
        form.submitForm("")
        // With no digits the grading is dropped, but the banner is still added.
        assertTrue(page(webView).contains("không có chữ số") && !page(webView).contains("Số nút"))
        assertTrue(page(webView).contains(ad))
    }

    @Test
    fun tab3TellsKimLauByLunarAge() {
        val webView = open(3)
        val form = android(webView) as Tab3Fragment.WebAppInterface
        form.submitForm("25", "1", "1996", "2027")
        var html = page(webView)
        assertTrue(html.contains("Ngày Sinh Âm Lịch: 6/12/1995<br>- Tức: năm Ất Hợi, tháng Kỷ Sửu, ngày Tân Dậu"))
        // 33 matches 2027 - 1995 + 1, counting from the lunar birth year.
        assertTrue(html.contains("bạn 33 tuổi"))
        assertTrue(html.contains("phạm Kim Lâu Tử"))
        assertTrue(html.contains("không phạm Kim Lâu tốt với tuổi của bạn là: 2028, 2030, 2032, 2034, 2035, 2037"))
        // 25 March 1996 is after Tết, so the lunar year is 1996, Bính Tý, and the age drops to 32.
        form.submitForm("25", "3", "1996", "2027")
        html = page(webView)
        assertTrue(html.contains("năm Bính Tý"))
        assertTrue(html.contains("bạn 32 tuổi") && html.contains("không phạm kim lâu"))
        form.submitForm("15", "6", "1991", "2027")
        html = page(webView)
        assertTrue(html.contains("năm Tân Mùi"))
        assertTrue(html.contains("bạn 37 tuổi") && html.contains("không phạm kim lâu"))
    }

    @Test
    fun tab4LoadsTheGoodDaysOfTheMonthChosen() {
        val webView = open(4)
        val form = android(webView) as Tab4Fragment.WebAppInterface
        for (month in listOf("3", "12")) {
            form.submitForm(month, "2027")
            val html = page(webView)
            assertTrue(html.contains("Tháng $month năm 2027"))
            assertTrue(html.contains("Những ngày tốt") && html.contains("Phương pháp chọn ngày đẹp"))
            // No #head or #end marker may remain after the replacements.
            assertFalse(html.contains("#head") || html.contains("#end"))
        }
        assertTrue(page(webView).contains("Thứ Sáu, 31/12/2027 (4/12 âm lịch): ngày Giáp Thân, Tư Mệnh hoàng đạo"))
    }

    @Test
    fun tab5LoadsTheReadingOfTheYearAndGender() {
        val webView = open(5)
        val form = android(webView) as Tab5Fragment.WebAppInterface
        form.submitForm("1990", "1")
        assertTrue(page(webView).contains("<h2>Kết Quả</h2><h3>Tuổi Canh Ngọ (1990), nam mạng</h3>"))
        form.submitForm("1995", "2")
        assertTrue(page(webView).contains("<h2>Kết Quả</h2><h3>Tuổi Ất Hợi (1995), nữ mạng</h3>"))
    }

    @Test
    fun tab6LoadsTheSignOfTheDateTyped() {
        val webView = open(6)
        val form = android(webView) as Tab6Fragment.WebAppInterface
        form.submitForm("30", "2", "1990")
        form.submitForm("", "", "")
        // Neither 30 February nor empty fields load a page, so the recorded data stays null.
        assertEquals(null, shadowOf(webView).lastLoadDataWithBaseURL)
        form.submitForm("25", "12", "1990")
        assertTrue(page(webView).contains("<b>25/12/1990</b></p><h3>Cung Ma Kết"))
        form.submitForm("20", "3", "2000")
        assertTrue(page(webView).contains("<b>20/3/2000</b></p><h3>Cung Bạch Dương"))
    }

    @Test
    fun zodiacSignsTurnOnTheirFirstDays() {
        val tab = Tab6Fragment()
        // Pairs are (month, day) around each sign boundary, including 29 February; the expected
        // list follows the same order.
        val edges = listOf(12 to 21, 12 to 22, 12 to 31, 1 to 1, 1 to 19, 1 to 20, 2 to 17, 2 to 18, 2 to 29, 3 to 19, 3 to 20,
            4 to 20, 5 to 21, 6 to 21, 7 to 23, 8 to 23, 9 to 23, 10 to 23, 11 to 21, 11 to 22)
        assertEquals(
            listOf("nhanma", "maket", "maket", "maket", "maket", "baobinh", "baobinh", "songngu", "songngu", "songngu", "bachduong",
                "kimnguu", "songtu", "cugiai", "sutu", "xunu", "thienbinh", "bocap", "bocap", "nhanma"),
            edges.map { (month, day) -> tab.getZodiac(month, day) })
    }

    @Test
    fun tab7RunsItsResultAfterTheAd() {
        val webView = open(7)
        (android(webView) as Tab7Fragment.WebAppInterface).submitForm("1990", "1992", "2020")
        // A tab7 base URL shows the result page was loaded once the interstitial's callback ran.
        assertEquals("file:///android_asset/tab7/", shadowOf(webView).lastLoadDataWithBaseURL.baseUrl)
    }

    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
        }
    }

    @Test
    @RoboConfig(shadows = [RecordingWebView::class])
    fun tabs8To10AnswerThePageAndInsertTheAd() {
        for (n in 8..10) {
            val webView = open(n)
            val form = android(webView)
            // android returns a plain object, so submitForm is found by reflection and one loop
            // serves all three tabs' interface types.
            form.javaClass.getMethod("submitForm", String::class.java).invoke(form, "ngay=1&thang=2&nam=1990&ngayb=3&thangb=4&namb=1992")
            // Exactly two scripts in order: rspData with an empty string, then insertAds with the
            // banner quoted by JSONObject.quote.
            assertEquals(listOf("rspData(\"\")", "insertAds(" + org.json.JSONObject.quote(ad) + ")"),
                Shadow.extract<RecordingWebView>(webView).scripts)
        }
    }
}
