/*
 * Shows the splash layout for one second, then opens the main screen with a slide-up animation and
 * finishes itself.
 */
package com.jalvolia.sleepsound.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.jalvolia.sleepsound.R
import com.jalvolia.sleepsound.commons.util.StatusBarUtils

class SplashActivity : BaseActivity() {

    /**
     * Created on the main thread with the activity, so the delayed jump runs there.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        StatusBarUtils.transitionStatusBar(this)

        handler.postDelayed(object: Runnable {
            override fun run() {
                jumpToMainActivity()
            }
        }, 1000)
    }

    private fun jumpToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
        // Finishing drops the splash from the back stack, so back from the main screen never
        // returns here.
        finish()
    }

    override fun onDestroy() {
        // A splash left before its second is up opens nothing afterwards.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
