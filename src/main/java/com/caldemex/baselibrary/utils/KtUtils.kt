package com.caldemex.baselibrary.utils

/**
 * Small helpers for the Kotlin screens.
 */
object KtUtils {

    private const val SPACE_TIME = 500L
    private var lastClickTime = 0L

    /**
     * True when the previous call was less than 500 ms ago (a repeated tap); every call restarts
     * the window.
     */
    @JvmStatic
    fun isMultiClick(): Boolean {
        val now = System.currentTimeMillis()
        val multi = now - lastClickTime < SPACE_TIME
        lastClickTime = now
        return multi
    }
}
