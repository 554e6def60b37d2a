package com.jalvolia.sleepsound.commons.util

import android.os.SystemClock

/**
 * Guards against double taps.
 */
object BtnUtils {

    /** Shortest time, in ms, between two accepted clicks. */
    private const val MIN_CLICK_INTERVAL_MS = 500L

    /** Time of the last accepted click, null before the first one. */
    private var lastClickTime: Long? = null

    /**
     * Returns false for a click less than [MIN_CLICK_INTERVAL_MS] after the last accepted click.
     * Otherwise returns true and records this click's time.
     */
    fun isValidClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        // A clock that went back (only in tests) counts as a fresh click.
        if (last != null && now >= last && now - last < MIN_CLICK_INTERVAL_MS) {
            return false
        }
        lastClickTime = now
        return true
    }
}
