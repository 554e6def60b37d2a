/*
 * Drives MainActivity as the splash opens it, through MainScreen's helpers. It checks page titles,
 * the dot indicator, pausing and resuming every sound, the click guard shared by all views, a
 * recreated screen and the double-back exit that finishes every tracked activity.
 */
package com.jalvolia.sleepsound

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jalvolia.sleepsound.MainScreen.page
import com.jalvolia.sleepsound.MainScreen.tap
import com.jalvolia.sleepsound.MainScreen.view
import com.jalvolia.sleepsound.ui.activity.MainActivity
import com.jalvolia.sleepsound.ui.activity.TimerActivity
import java.time.Duration
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * JUnit makes a new instance of this class for each test, so these fields give every test its
     * own started activity and a cleared player list.
     */
    private val controller = MainScreen.start()
    private val activity = controller.get()
    private val pager = activity.findViewById<ViewPager>(R.id.home_view_pager)
    private val title = activity.findViewById<TextView>(R.id.tv_title)
    private val play = activity.findViewById<ImageView>(R.id.iv_play)

    @Test
    fun eachPageShowsItsOwnTitle() {
        val titles = listOf(
            R.string.title_rain, R.string.title_nature, R.string.title_animal01,
            R.string.title_animal02, R.string.title_city, R.string.nav_home, R.string.title_instrument
        )
        // The seven pages come in the order of MainScreen.pages, and titles follows that same
        // order.
        assertEquals(7, pager.adapter!!.count)
        assertEquals(activity.getString(titles[0]), title.text)
        // Going backwards ends on page 0, and each step selects a page other than the one shown,
        // so every title is checked right after a change.
        for (index in titles.indices.reversed()) {
            pager.currentItem = index
            // Idling for zero time runs the posted page-change work without moving the clock.
            MainScreen.idle(Duration.ZERO)
            assertEquals(MainScreen.pages[index], pager.adapter!!.instantiateItem(pager, index).javaClass)
            assertEquals(activity.getString(titles[index]), title.text)
        }
    }

    @Test
    fun aSwipeMovesTheCurrentDotAndATapOnADotShowsItsPage() {
        val dots = activity.findViewById<MagicIndicator>(R.id.magicIndicator).getChildAt(0) as CircleNavigator
        assertEquals(7, dots.circleCount)
        pager.beginFakeDrag()
        // Dragging left by 60% of the width passes the halfway point, so the pager settles on page
        // 1.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        MainScreen.idle(Duration.ofSeconds(1))
        assertEquals(1, pager.currentItem)
        assertEquals(1, dots.currentIndex)

        // 3.5/7 of the width aims at the fourth of seven dots, index 3; on a navigator 700 px
        // wide, x is 350.
        val x = dots.width * 3.5f / 7
        // A down and an up at the same point make the tap the navigator reads as a choice of the
        // dot under it.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            dots.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, dots.height / 2f, 0))
        }
        MainScreen.idle(Duration.ofSeconds(1))
        assertEquals(3, pager.currentItem)
        assertEquals(3, dots.currentIndex)
        assertEquals(activity.getString(R.string.title_animal02), title.text)
    }

    @Test
    fun playPausesEverySoundAndTheNextTapResumesThem() {
        // The tiles are on two different pages, so play must pause players started from more than
        // one page.
        tap(view(page(activity, 0).requireView(), "bird01"))
        tap(view(page(activity, 5).requireView(), "wolf"))
        // The list is copied so the checks below still hold these players, whatever happens to the
        // list.
        val players = ArrayList(MainActivity.playerList)

        tap(play)
        assertTrue(players.none { it.isPlaying })
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)

        tap(play)
        assertTrue(players.all { it.isPlaying })
        assertEquals(R.drawable.ic_pause, shadowOf(play.drawable).createdFromResId)
    }

    @Test
    fun aTapTooSoonAfterAnAcceptedOneIsIgnoredAnywhere() {
        val tile = view<ImageView>(page(activity, 1).requireView(), "eagle")
        tap(tile)
        // This accepted tap pauses all sounds, and the performClick right after it comes within
        // 500 ms, so the guard drops it and the icon stays on play.
        tap(play)
        play.performClick()
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)
        // The guard is shared by every view, so this click on another view is dropped too, and the
        // tile stays selected from its first tap.
        tile.performClick()
        assertTrue(tile.isSelected)

        // Exactly 500 ms after the last accepted tap is not under the limit, so this click gets
        // through and play resumes.
        MainScreen.idle(Duration.ofMillis(500))
        play.performClick()
        assertEquals(R.drawable.ic_pause, shadowOf(play.drawable).createdFromResId)
    }

    @Test
    fun afterTheScreenIsRecreatedStoppingEverySoundResetsThePagesShown() {
        // recreate tears down the activity and builds a new one, so the pages are looked up again
        // on the new activity.
        val recreated = controller.recreate().get()
        MainScreen.idle(Duration.ZERO)
        val tile = view<ImageView>(page(recreated, 2).requireView(), "wolf")
        tap(tile)
        assertTrue(tile.isSelected)

        // Stopping must both empty the shared list and unselect tiles on the pages the new
        // activity shows.
        recreated.stopAllPlay()
        assertTrue(MainActivity.playerList.isEmpty())
        assertFalse(tile.isSelected)
    }

    /**
     * A down and an up make one back press; idling then runs anything the press posted.
     */
    private fun back() {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        MainScreen.idle(Duration.ZERO)
    }

    @Test
    fun aSecondBackWithinTwoSecondsExitsAndALaterOneCountsAsAFirst() {
        val exit = activity.getString(R.string.main_double_click_exit)
        back()
        assertEquals(exit, ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // 2.5 s is past the two-second window, so the next back counts as a first press again: it
        // shows the toast and does not finish.
        MainScreen.idle(Duration.ofMillis(2500))
        // The reset means the next check can only see a toast from this press.
        ShadowToast.reset()
        back()
        assertEquals(exit, ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // This press comes right after the previous one, well inside two seconds, so it exits.
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitFinishesEveryLiveActivityButNotOnesAlreadyDestroyed() {
        // This timer screen has already gone through destroy before the exit, so the exit must
        // leave it unfinished, while the live one below must be finished.
        val destroyed = Robolectric.buildActivity(TimerActivity::class.java).setup()
        destroyed.pause().stop().destroy()
        val live = Robolectric.buildActivity(TimerActivity::class.java).setup().get()

        // Two back presses in a row trigger the exit, which finishes every activity still held.
        back()
        back()
        assertTrue(activity.isFinishing)
        assertTrue(live.isFinishing)
        assertFalse(destroyed.get().isFinishing)
    }
}
