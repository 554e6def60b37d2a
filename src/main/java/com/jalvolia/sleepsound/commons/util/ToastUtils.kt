package com.jalvolia.sleepsound.commons.util

import android.widget.Toast
import com.jalvolia.sleepsound.base.SoundApp

/**
 * Short toasts shown through the application context; nothing is shown before SoundApp starts.
 */
object ToastUtils {

    fun showShort(text: String) {
        val context = SoundApp.mdContext ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showShort(resId: Int) {
        val context = SoundApp.mdContext ?: return
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
