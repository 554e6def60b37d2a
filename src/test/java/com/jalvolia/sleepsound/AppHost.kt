package com.jalvolia.sleepsound

import android.app.Activity
import android.widget.TextView
import com.jalvolia.sleepsound.base.SoundApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start of the app here, where Robolectric is its host: not a test, the README's start
 * command runs it alone. It starts the manifest's launcher activity with SoundApp as the
 * application, lets the splash's second pass, opens what the splash started and prints which
 * activity shows and its title.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SoundApp::class)
class AppHost {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        var showing: Activity = Robolectric.buildActivity(launcher, launch).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val next = shadowOf(showing).nextStartedActivity
        if (next != null && showing.isFinishing) {
            @Suppress("UNCHECKED_CAST")
            val nextClass = Class.forName(next.component!!.className) as Class<out Activity>
            showing = Robolectric.buildActivity(nextClass, next).setup().get()
        }
        val title = showing.findViewById<TextView>(R.id.tv_title)?.text
        println("Showing ${showing.javaClass.simpleName}, title: $title")
    }
}
