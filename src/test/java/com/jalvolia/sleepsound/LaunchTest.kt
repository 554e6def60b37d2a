/*
 * Starts the app from its launcher entry under Robolectric and checks that SoundApp is the
 * application and that the splash waits one second of main-looper time. Only then does it start
 * MainActivity and finish itself.
 */
package com.jalvolia.sleepsound

import android.os.Looper
import com.jalvolia.sleepsound.base.SoundApp
import com.jalvolia.sleepsound.ui.activity.MainActivity
import com.jalvolia.sleepsound.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xutils.x
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherOpensMainAfterOneSecondAndFinishesTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SoundApp)
        assertEquals(app, SoundApp.mdContext)
        // initHttps ran, so initConfigs before it did not throw; xUtils keeps the first app.
        assertTrue(x.app() is SoundApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // 900 ms is just short of one second, so nothing may have started yet; the next 100 ms
        // brings the clock to exactly one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // nextStartedActivity only reads the recorded start without running it, so MainActivity is
        // checked by class name.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
