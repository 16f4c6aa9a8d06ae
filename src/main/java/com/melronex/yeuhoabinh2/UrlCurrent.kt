package com.melronex.yeuhoabinh2

@JvmField
var urlCurrent = ""

fun getUrlCurrent() = urlCurrent

fun setUrlCurrent(url: String) {
    urlCurrent = url
}
