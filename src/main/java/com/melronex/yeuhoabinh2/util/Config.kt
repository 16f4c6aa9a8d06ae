/*
 * Builds a full HTML page from asset text, plain or gzip-compressed, or from a given body, then
 * applies literal string replacements; insertAds adds a banner block.
 */
package com.melronex.yeuhoabinh2.util

import ads.AdStandIn
import android.content.Context
import java.util.zip.GZIPInputStream

class Config {
    fun ReadFromfileGzip(path: String, context: Context): String =
        GZIPInputStream(context.assets.open(path)).bufferedReader(Charsets.UTF_8).use { it.readText() }

    fun loadFullHtml(context: Context, fileName: String, gzip: Boolean, replacements: Map<String, String>, body: String?, tag: String): String {
        // A non-null body wins, and no asset is read.
        val content = body ?: if (gzip) ReadFromfileGzip(fileName, context)
            else context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        // The #head marker sits before the content so a replacement key can fill it.
        var html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>#head$content</body></html>"
        replacements.forEach { (key, value) -> html = html.replace(key, value) }
        return html
    }

    fun insertAds(html: String, context: Context): String {
        val ad = AdStandIn.bannerHtml()
        // replace hits every "</body>"; with none the banner is appended, so insertAds("") returns
        // the banner alone.
        return if ("</body>" in html) html.replace("</body>", ad + "</body>") else html + ad
    }
}
