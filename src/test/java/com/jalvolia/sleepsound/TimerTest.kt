/*
 * Opens TimerActivity from MainActivity's clock icon, picks a time and hands the result back to
 * MainActivity, then checks the countdown in tv_time and what happens when it ends. A pick only
 * reaches MainActivity when the timer finished with RESULT_OK, and the time arrives in
 * milliseconds under "time_key". Stopping the last sound or choosing no time ends a running
 * countdown.
 */
package com.jalvolia.sleepsound

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.jalvolia.sleepsound.MainScreen.page
import com.jalvolia.sleepsound.MainScreen.pages
import com.jalvolia.sleepsound.MainScreen.tap
import com.jalvolia.sleepsound.MainScreen.view
import com.jalvolia.sleepsound.ui.activity.MainActivity
import com.jalvolia.sleepsound.ui.activity.TimerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer.State

@RunWith(RobolectricTestRunner::class)
class TimerTest {

    private val main = MainScreen.start().get()
    private val time = main.findViewById<TextView>(R.id.tv_time)

    /** Opens the timer from the clock icon, as MainActivity asks for it. */
    private fun openTimer(): TimerActivity {
        tap(main.findViewById(R.id.iv_clock))
        // MainActivity starts the timer for a result with request code 1001, and the recorded
        // intent is reused to build the timer.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        // Robolectric only records the start, so the timer is built from that intent here.
        return Robolectric.buildActivity(TimerActivity::class.java, started.intent).setup().get()
    }

    /** Opens the timer, taps [option] there and hands its result back. */
    private fun pick(option: Int): TimerActivity {
        val timer = openTimer()
        tap(timer.findViewById(option))
        return timer.also { returnResult(it) }
    }

    private fun returnResult(timer: TimerActivity) {
        val shadow = shadowOf(timer)
        // Only a finished timer with RESULT_OK sends its result back; the close icon leaves
        // RESULT_CANCELED, so nothing reaches MainActivity.
        if (timer.isFinishing && shadow.resultCode == Activity.RESULT_OK) {
            // receiveResult finds the pending request from the intent that started it, which is
            // why the timer's own intent is passed.
            shadowOf(main).receiveResult(timer.intent, shadow.resultCode, shadow.resultIntent)
        }
        // Idling runs whatever MainActivity posts on receiving the result.
        MainScreen.idle(Duration.ZERO)
    }

    @Test
    fun tenMinutesCountDownAndThenStopEverySound() {
        val roots = pages.indices.map { page(main, it).requireView() }
        for (root in roots) {
            // One cicada per page gives seven players, so the timer's end has to reach every page.
            tap(view(root, "cicada"))
        }
        val nature = roots[1]
        val players = ArrayList(MainActivity.playerList)

        val timer = pick(R.id.tv_10_time)
        assertTrue(timer.isFinishing)
        // Ten minutes is 10 × 60 × 1000 = 600,000 ms.
        assertEquals(10 * 60 * 1000L, shadowOf(timer).resultIntent.getLongExtra("time_key", -1))
        assertEquals(View.VISIBLE, time.visibility)
        // The full time shows at once, because the countdown ticks with the full time as it
        // starts.
        assertEquals("00:10:00", time.text.toString())
        MainScreen.idle(Duration.ofSeconds(1))
        // One second later the display has dropped by one second.
        assertEquals("00:09:59", time.text.toString())

        // Ten more minutes carry the count past zero, and when it finishes every sound stops.
        MainScreen.idle(Duration.ofMinutes(10))
        assertTrue(MainActivity.playerList.isEmpty())
        assertTrue(players.all { shadowOf(it).state == State.END })
        // The Nature page, not just the first page, shows its tile unselected and its seek bar
        // hidden.
        assertFalse(view<View>(nature, "cicada").isSelected)
        assertEquals(View.INVISIBLE, view<View>(nature, "cicada_seek_bar").visibility)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.ll_control).visibility)
        assertEquals(View.INVISIBLE, time.visibility)

        // Every page knows its sound stopped, so the next tap starts it again.
        for (root in roots) {
            tap(view(root, "cicada"))
            assertTrue(view<View>(root, "cicada").isSelected)
        }
        // That makes seven new players, one per page.
        assertEquals(pages.size, MainActivity.playerList.size)
    }

    @Test
    fun noTimeStopsARunningCountdown() {
        tap(view(page(main, 3).requireView(), "whale"))
        pick(R.id.tv_1_hour)
        assertEquals("01:00:00", time.text.toString())

        pick(R.id.tv_no_time)
        assertEquals(View.INVISIBLE, time.visibility)
        // 61 minutes is past the hour picked before, so a countdown left running would have
        // stopped the sound.
        MainScreen.idle(Duration.ofMinutes(61))
        assertEquals(1, MainActivity.playerList.size)
        assertTrue(MainActivity.playerList[0].isPlaying)
    }

    @Test
    fun stoppingTheLastSoundStopsTheCountdown() {
        val whale = view<View>(page(main, 3).requireView(), "whale")
        tap(whale)
        pick(R.id.tv_15_time)
        // This second tap stops the only sound playing, which also ends the countdown and hides
        // the controls.
        tap(whale)
        assertEquals(View.INVISIBLE, time.visibility)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.ll_control).visibility)
    }

    @Test
    fun aCustomTimeCountsItsHoursAndMinutes() {
        tap(view(page(main, 6).requireView(), "crow"))
        val timer = openTimer()
        tap(timer.findViewById(R.id.tv_custom_time))
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        // 1 h 30 min is (60 + 30) × 60 × 1000 = 5,400,000 ms.
        dialog.updateTime(1, 30)
        // Confirming the dialog is what finishes the timer with its result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        returnResult(timer)

        assertEquals(5_400_000L, shadowOf(timer).resultIntent.getLongExtra("time_key", -1))
        assertEquals("01:30:00", time.text.toString())
    }

    @Test
    fun theCloseIconReturnsNoResultAndClosesWithItsAnimations() {
        // Close finishes with RESULT_CANCELED, so returnResult hands nothing back and no time is
        // shown.
        val timer = pick(R.id.iv_close)
        assertTrue(timer.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(timer).resultCode)
        assertNull(shadowOf(timer).resultIntent)
        assertEquals(View.INVISIBLE, time.visibility)
        // These are the animations the timer passes for its closing transition.
        assertEquals(R.anim.push_bottom_in, shadowOf(timer).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.push_bottom_out, shadowOf(timer).pendingTransitionExitAnimationResourceId)
    }
}
