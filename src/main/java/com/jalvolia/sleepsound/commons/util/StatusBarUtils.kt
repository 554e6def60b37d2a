/*
 * Makes an activity's window draw its content behind a transparent status bar by changing only
 * that activity's window flags and colour.
 */
package com.jalvolia.sleepsound.commons.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtils {

    /**
     * Lays the activity's content out behind a transparent status bar.
     */
    @Suppress("DEPRECATION")
    fun transitionStatusBar(activity: Activity) {
        val window = activity.window
        // The window paints statusBarColor only while this flag is set, so without it the
        // transparent colour set next would not take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
