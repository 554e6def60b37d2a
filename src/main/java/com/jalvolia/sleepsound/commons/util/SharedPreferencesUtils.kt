package com.jalvolia.sleepsound.commons.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the app's one SharedPreferences file.
 */
object SharedPreferencesUtils {

    private const val PREFS_NAME = "sleep_sound_prefs"

    private var sharedPreferences: SharedPreferences? = null

    /**
     * Opens the app's private preferences file; SoundApp calls this once on start.
     */
    fun createInstance(context: Context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
