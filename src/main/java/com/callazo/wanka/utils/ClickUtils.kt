package com.callazo.wanka.utils

import android.os.SystemClock

/** Click debounce: a click within MIN_INTERVAL ms of the last accepted one is not valid. */
object ClickUtils {
    private const val MIN_INTERVAL = 800L
    private var lastClick = 0L

    fun isValidClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < MIN_INTERVAL) {
            return false
        }
        lastClick = now
        return true
    }

    /** Forgets the last click, so the next one is valid (on returning to a screen). */
    fun reset() {
        lastClick = 0L
    }
}
