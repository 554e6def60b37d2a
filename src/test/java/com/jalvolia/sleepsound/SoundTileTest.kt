/*
 * Taps the sound tiles of every MainActivity page through Robolectric's media player shadow. One
 * tap starts a looping sound and shows its seek bar and the control bar, and the next tap stops
 * the sound and releases it. It also checks what destroying the screen releases, looping past a
 * clip's end, per-sound volume and the eight-sound limit, where each page shows its own toast.
 */
package com.jalvolia.sleepsound

import android.media.MediaPlayer
import android.view.View
import android.widget.SeekBar
import com.jalvolia.sleepsound.MainScreen.page
import com.jalvolia.sleepsound.MainScreen.pages
import com.jalvolia.sleepsound.MainScreen.tap
import com.jalvolia.sleepsound.MainScreen.tiles
import com.jalvolia.sleepsound.MainScreen.view
import com.jalvolia.sleepsound.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoundTileTest {

    private val activity = MainScreen.start().get()
    private val control = activity.findViewById<View>(R.id.ll_control)

    @Test
    fun everyTileOnEveryPageStartsItsLoopingSoundAndStopsItOnTheNextTap() {
        for (index in pages.indices) {
            val root = page(activity, index).requireView()
            // This holds the raw resource ids heard on this page, so two tiles sharing a sound
            // would leave the set smaller than the tile list.
            val sounds = HashSet<Int>()
            for (name in tiles) {
                val tile = view<View>(root, name)
                val seekBar = view<SeekBar>(root, name + "_seek_bar")
                tap(tile)
                val where = "${pages[index].simpleName}.$name"
                // The previous tile's second tap emptied the list, so exactly one player means
                // this tap started one.
                assertEquals(where, 1, MainActivity.playerList.size)
                val player = MainActivity.playerList[0]
                assertTrue(where, player.isPlaying)
                assertTrue(where, tile.isSelected)
                assertEquals(where, View.VISIBLE, seekBar.visibility)
                assertEquals(where, View.VISIBLE, control.visibility)
                // sourceResId is the raw resource the player was created from.
                sounds.add(shadowOf(player).sourceResId)

                tap(tile)
                assertTrue(where, MainActivity.playerList.isEmpty())
                // END is the state a player reaches after release, so stopping releases the player
                // rather than only pausing it.
                assertEquals(where, State.END, shadowOf(player).state)
                assertFalse(where, tile.isSelected)
                assertEquals(where, View.INVISIBLE, seekBar.visibility)
                assertEquals(where, View.INVISIBLE, control.visibility)
            }
            // Each tile of a page plays a sound of its own.
            assertEquals(tiles.size, sounds.size)
        }
    }

    @Test
    fun leavingTheScreenReleasesTheSoundsStillPlayingAndPassesOverOnesAlreadyStopped() {
        for (index in pages.indices) {
            // Each page gets a new activity, since each pass destroys the one it used.
            val controller = MainScreen.start()
            val root = page(controller.get(), index).requireView()
            tap(view(root, "whale"))
            tap(view(root, "crow"))
            val playing = ArrayList(MainActivity.playerList)
            tap(view(root, "bird01"))
            // As on a device, a call on the released player throws.
            shadowOf(MainActivity.playerList.last()).invalidStateBehavior =
                InvalidStateBehavior.EMULATE
            // This stops and releases bird01's player; with EMULATE set, any later call on it
            // throws, so destroy only succeeds if it leaves this stopped player alone.
            tap(view(root, "bird01"))

            controller.pause().stop().destroy()
            val where = pages[index].simpleName
            assertTrue(where, MainActivity.playerList.isEmpty())
            // Whale and crow were still playing, so destroy must have released both.
            assertTrue(where, playing.all { shadowOf(it).state == State.END })
        }
    }

    @Test
    fun aSoundLoopsWhenItsClipEnds() {
        tap(view(page(activity, 0).requireView(), "whale"))
        val player = MainActivity.playerList[0]
        // 61 s is past the 60 s clip length set in MainScreen.start, so the clip has ended once; a
        // player still playing and still listed means it looped.
        MainScreen.idle(Duration.ofSeconds(61))
        assertTrue(player.isPlaying)
        assertEquals(1, MainActivity.playerList.size)
    }

    @Test
    fun aSeekBarSetsTheVolumeOfItsOwnSound() {
        val root = page(activity, 2).requireView()
        tap(view(root, "frog"))
        tap(view(root, "crow"))
        val (frog, crow) = MainActivity.playerList.map { shadowOf(it) }
        // A newly started sound plays at half volume.
        assertEquals(0.5f, frog.leftVolume, 0f)

        // Progress 80 gives a volume of 0.8 on both channels, and only the frog's player changes.
        view<SeekBar>(root, "frog_seek_bar").progress = 80
        assertEquals(0.8f, frog.leftVolume, 0.001f)
        assertEquals(0.8f, frog.rightVolume, 0.001f)
        assertEquals(0.5f, crow.leftVolume, 0f)
    }

    @Test
    fun withEightSoundsPlayingANinthTapOnAnyPageStartsNothingAndShowsThatPagesToast() {
        val first = page(activity, 0).requireView()
        // These are eight different tiles on the first page, which fills the limit.
        for (name in tiles.take(8)) {
            tap(view(first, name))
        }
        assertEquals(8, MainActivity.playerList.size)
        val playing = ArrayList<MediaPlayer>(MainActivity.playerList)

        // There is one message per page, in the order of pages: Rain, Animal01 and Animal02 share
        // sound_max_tips.
        val toasts = listOf(
            R.string.sound_max_tips, R.string.select_sound_num_tips, R.string.sound_max_tips,
            R.string.sound_max_tips, R.string.custom_mix_max, R.string.add_too_much_sound,
            R.string.max_instrument_hint
        )
        for (index in pages.indices) {
            val root = page(activity, index).requireView()
            // Dolphin is not among the first eight tiles, so each tap asks for a ninth sound.
            val tile = view<View>(root, "dolphin")
            tap(tile)
            assertEquals(activity.getString(toasts[index]), ShadowToast.getTextOfLatestToast())
            // The same players stay in the same order, so the refused tap left the list untouched.
            assertEquals(playing, MainActivity.playerList)
            assertFalse(tile.isSelected)
            assertEquals(View.INVISIBLE, view<View>(root, "dolphin_seek_bar").visibility)
        }

        // Stopping one makes room for another.
        tap(view(first, "bird01"))
        // With seven sounds left, the City page's dolphin is accepted and becomes the eighth.
        tap(view(page(activity, 4).requireView(), "dolphin"))
        assertEquals(8, MainActivity.playerList.size)
        // The last player is now dolphin's new one, not the eagle's that used to end the list.
        assertNotSame(playing.last(), MainActivity.playerList.last())
    }
}
