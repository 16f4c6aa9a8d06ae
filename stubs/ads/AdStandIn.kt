// Stand-in for the ad service, which cannot be had here: the interstitial closes at once and the
// banner is a plain placeholder block.
package ads

import android.content.Context

object AdStandIn {
    fun showInterstitial(context: Context, onClosed: Runnable) = onClosed.run()

    fun bannerHtml(): String =
        "<div class=\"ad\" style=\"background:#ddd;color:#222;border:1px solid #888;text-align:center;padding:16px\">Quảng cáo</div>"
}
