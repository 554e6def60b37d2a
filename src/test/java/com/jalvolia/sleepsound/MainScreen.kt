package com.jalvolia.sleepsound

import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.jalvolia.sleepsound.ui.activity.MainActivity
import com.jalvolia.sleepsound.ui.fragment.Animal01Fragment
import com.jalvolia.sleepsound.ui.fragment.Animal02Fragment
import com.jalvolia.sleepsound.ui.fragment.CityFragment
import com.jalvolia.sleepsound.ui.fragment.HomeFragment
import com.jalvolia.sleepsound.ui.fragment.InstrumentFragment
import com.jalvolia.sleepsound.ui.fragment.NatureFragment
import com.jalvolia.sleepsound.ui.fragment.RainFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Test helper: MainActivity as the splash opens it, with taps spaced as a person's are. */
object MainScreen {

    /** The pages in the order that MainActivity.getFragments gives them. */
    val pages = listOf(
        RainFragment::class.java, NatureFragment::class.java, Animal01Fragment::class.java,
        Animal02Fragment::class.java, CityFragment::class.java, HomeFragment::class.java,
        InstrumentFragment::class.java
    )

    val tiles = listOf(
        "bird01", "bird02", "bird03", "cricket", "frog", "seagull", "wolf", "eagle", "cicada", "crow",
        "whale", "dolphin"
    )

    fun start(): ActivityController<MainActivity> {
        // The host says what the raw sounds are; a clip of a minute.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // The list is shared by every MainActivity, so one test's players are not the next one's.
        MainActivity.playerList.clear()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(Duration.ZERO)
        return controller
    }

    fun idle(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
    }

    /** When the last tap was made; the click guard remembers it across tests, as this does. */
    private var lastTap = -600L

    /**
     * A tap that comes well after the last one, so the click guard lets it through. Each test's
     * clock starts anew, so a tap may also fall just after one of an earlier test: then it waits.
     */
    fun tap(view: View) {
        idle(Duration.ofMillis(600))
        val now = SystemClock.elapsedRealtime()
        if (now >= lastTap && now - lastTap < 600) {
            idle(Duration.ofMillis(lastTap + 600 - now))
        }
        lastTap = SystemClock.elapsedRealtime()
        view.performClick()
        idle(Duration.ZERO)
    }

    fun page(activity: MainActivity, index: Int): Fragment =
        activity.supportFragmentManager.fragments.first { it.javaClass == pages[index] }

    fun <T : View> view(root: View, name: String): T =
        root.findViewById(root.resources.getIdentifier(name, "id", root.context.packageName))
}
