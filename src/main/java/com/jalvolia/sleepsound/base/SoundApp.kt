/*
 * Sets up the process at start: stores the application as a static context, then creates the
 * preferences instance, the HTTP library with debug off and the analytics agent with logging off,
 * in that order.
 */
package com.jalvolia.sleepsound.base

import android.annotation.SuppressLint
import android.content.Context
import androidx.multidex.MultiDexApplication
import com.flurry.android.FlurryAgent
import com.jalvolia.sleepsound.commons.util.SharedPreferencesUtils
import org.xutils.x

class SoundApp: MultiDexApplication() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var mdContext: Context? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        mdContext = this
        // An exception from one step is caught here, so it skips the steps after it without
        // stopping the app.
        try {
            initConfigs()
            initHttps()
            initFlurry()
        } catch (e: Exception) {

        }
    }

    private fun initConfigs() {
        SharedPreferencesUtils.createInstance(this)
    }

    private fun initFlurry() {
        try {
            val builder = FlurryAgent.Builder()
            builder.withLogEnabled(false)
            builder.build(this, "YOUR_FLURRY_API_KEY")
        } catch (e: Exception) {

        }
    }

    private fun initHttps() {
        x.Ext.init(this)
        x.Ext.setDebug(false)
    }
}
