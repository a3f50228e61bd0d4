package com.obraren.business.wifi

object WifiPlaceholder {
    @JvmStatic
    fun placeholderOne() {
    }

    @JvmStatic
    fun placeholderTwo() {
    }
}
