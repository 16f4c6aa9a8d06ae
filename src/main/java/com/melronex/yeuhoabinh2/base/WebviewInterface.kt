/*
 * Action that showInterstitialAds runs on the UI thread after the interstitial.
 */
package com.melronex.yeuhoabinh2.base

interface WebviewInterface {
    fun doIt()
}
