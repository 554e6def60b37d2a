/*
 * A screen of twelve tap-to-toggle tiles, each looping one bundled sound clip, with a seek bar per
 * tile for that clip's volume. A tap on a tile either stops and releases its player or creates,
 * starts and registers a new one in the list MainActivity.playerList, which also caps how many may
 * run at once. Each sound keeps a Boolean flag and a MediaPlayer field, and the flag, the list,
 * the tile's selected state and the seek bar's visibility are changed together in every handler.
 * onDestroy releases any players still listed, and cancelAll resets flags and views without
 * touching players.
 */
package com.jalvolia.sleepsound.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import com.jalvolia.sleepsound.R
import com.jalvolia.sleepsound.commons.util.BtnUtils
import com.jalvolia.sleepsound.commons.util.ToastUtils
import com.jalvolia.sleepsound.ui.activity.MainActivity

/**
 * Each of the twelve sounds is driven by the same three pieces: an is…Click flag, a player… field
 * and a pair of views (the tile and its …_seek_bar). A handler, a play… method and the matching
 * cancelAll lines must all be updated together when a sound is added or renamed.
 */
class Animal01Fragment : Fragment() {

    companion object {

        /**
         * Takes no arguments and puts nothing in a Bundle, so a recreated instance starts with
         * every flag false and no players.
         */
        fun newInstance(): Animal01Fragment {
            return Animal01Fragment()
        }
    }

    /**
     * True from a successful start tap until a stop tap or cancelAll; each tap handler uses it to
     * choose between stopping and starting. The flags begin false, so a fresh fragment shows every
     * tile unselected.
     */
    private var isBird01Click: Boolean = false
    private var isBird02Click: Boolean = false
    private var isBird03Click: Boolean = false
    private var isCricketClick: Boolean = false
    private var isFrogClick: Boolean = false
    private var isSeagullClick: Boolean = false
    private var isWolfClick: Boolean = false
    private var isEagleClick: Boolean = false
    private var isCicadaClick: Boolean = false
    private var isDolphinClick: Boolean = false
    private var isWhaleClick: Boolean = false
    private var isCrowClick: Boolean = false

    /**
     * Holds the player created by the latest start tap. After a stop the field still points at the
     * released object, which is why cancelAudio checks list membership before touching it, and the
     * next start tap overwrites the field with a new player.
     */
    private var playerBird01: MediaPlayer? = null
    private var playerBird02: MediaPlayer? = null
    private var playerBird03: MediaPlayer? = null
    private var playerCricket: MediaPlayer? = null
    private var playerFrog: MediaPlayer? = null
    private var playerSeagull: MediaPlayer? = null
    private var playerWolf: MediaPlayer? = null
    private var playerEagle: MediaPlayer? = null
    private var playerCicada: MediaPlayer? = null
    private var playerDolphin: MediaPlayer? = null
    private var playerWhale: MediaPlayer? = null
    private var playerCrow: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_animal01, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews looks every view up through requireView, so it can only run here, once
        // onCreateView has returned the layout.
        initViews()
    }

    private fun initViews() {
        // Toggle for the first sound: when running it is stopped, released and its tile cleared;
        // otherwise a new player is started, listed and the tile selected. showHideControl runs
        // after either branch, but not after the limit refusal, which returns first, nor when an
        // exception is thrown.
        requireView().findViewById<View>(R.id.bird01).setOnClickListener {
            // Taps for which BtnUtils.isValidClick returns false are dropped without changing any
            // state.
            if (BtnUtils.isValidClick()) {
                try {
                    if (isBird01Click) {
                        isBird01Click = false
                        // The player is released before the tile is cleared, so the flag, the list
                        // and the views all show the sound as stopped by the time showHideControl
                        // runs.
                        cancelAudio(playerBird01)
                        requireView().findViewById<ImageView>(R.id.bird01).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.bird01_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        // At most 8 sounds may play at the same time
                        if (MainActivity.playerList.size >= 8) {
                            // With eight players already listed a ninth start is refused: the
                            // toast shows and the early return leaves the flag false, the tile
                            // unselected and the seek bar hidden. Stop taps never reach this
                            // check, so a sound can always be turned off.
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        // The seek bar is passed in so playBird01 can attach its volume listener;
                        // the field is reassigned to a newly created player on every start.
                        playBird01(requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar))
                        // If MediaPlayer.create returned null the !! throws here, the catch ends
                        // the handler, and the flag and views stay as before, so the tile never
                        // shows as playing without a listed player.
                        MainActivity.playerList.add(playerBird01!!)
                        // Set only after the player is in the list, keeping the flag true exactly
                        // while a listed player exists for this sound.
                        isBird01Click = true
                        requireView().findViewById<ImageView>(R.id.bird01).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.bird01_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Same toggle as the first tile, on bird02, playerBird02 and bird02_seek_bar; a change to
        // one handler's order of steps has to be repeated in all twelve.
        requireView().findViewById<View>(R.id.bird02).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isBird02Click) {
                        isBird02Click = false
                        // Releases playerBird02 only if it is still listed; a player already taken
                        // out of the list is left alone.
                        cancelAudio(playerBird02)
                        requireView().findViewById<ImageView>(R.id.bird02).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.bird02_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        // Only the list size is checked, not the flags: for example, seven listed
                        // players allow this start, bringing the count to eight and refusing the
                        // next one.
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        playBird02(requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar))
                        // Listing the player is what makes it count toward the limit and what lets
                        // cancelAudio release it later.
                        MainActivity.playerList.add(playerBird02!!)
                        isBird02Click = true
                        requireView().findViewById<ImageView>(R.id.bird02).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.bird02_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the third bird tile, identical in steps to the first two.
        requireView().findViewById<View>(R.id.bird03).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isBird03Click) {
                        isBird03Click = false
                        cancelAudio(playerBird03)
                        requireView().findViewById<ImageView>(R.id.bird03).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.bird03_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        // A fresh player is created even if this sound ran before, because the
                        // previous one was released by its stop tap.
                        playBird03(requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar))
                        MainActivity.playerList.add(playerBird03!!)
                        isBird03Click = true
                        requireView().findViewById<ImageView>(R.id.bird03).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.bird03_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the cricket tile, using playCricket and cricket_seek_bar.
        requireView().findViewById<View>(R.id.cricket).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCricketClick) {
                        isCricketClick = false
                        // cancelAudio receives the field's current value; if no start tap has run
                        // yet it is null and nothing happens.
                        cancelAudio(playerCricket)
                        requireView().findViewById<ImageView>(R.id.cricket).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.cricket_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        // The seek bar's visibility is only switched to VISIBLE after this call
                        // succeeds, so its listener is already bound when the user can reach it.
                        playCricket(requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar))
                        MainActivity.playerList.add(playerCricket!!)
                        isCricketClick = true
                        requireView().findViewById<ImageView>(R.id.cricket).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.cricket_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the frog tile, using playFrog and frog_seek_bar.
        requireView().findViewById<View>(R.id.frog).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isFrogClick) {
                        isFrogClick = false
                        cancelAudio(playerFrog)
                        requireView().findViewById<ImageView>(R.id.frog).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.frog_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        // playFrog starts playback before the player is listed; if listing throws,
                        // the clip is already running while the flag stays false.
                        playFrog(requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar))
                        MainActivity.playerList.add(playerFrog!!)
                        isFrogClick = true
                        requireView().findViewById<ImageView>(R.id.frog).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.frog_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the seagull tile, using playSeagull and seagull_seek_bar.
        requireView().findViewById<View>(R.id.seagull).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isSeagullClick) {
                        isSeagullClick = false
                        cancelAudio(playerSeagull)
                        requireView().findViewById<ImageView>(R.id.seagull).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.seagull_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        // The refusal leaves playerSeagull untouched, so a previously released
                        // player stays in the field until a later successful start replaces it.
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        playSeagull(requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar))
                        MainActivity.playerList.add(playerSeagull!!)
                        isSeagullClick = true
                        requireView().findViewById<ImageView>(R.id.seagull).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.seagull_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the wolf tile, using playWolf and wolf_seek_bar.
        requireView().findViewById<View>(R.id.wolf).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isWolfClick) {
                        isWolfClick = false
                        // The stop branch does no limit check and no list-size work beyond the
                        // removal inside cancelAudio, so it lowers the count by one when the
                        // player was listed.
                        cancelAudio(playerWolf)
                        requireView().findViewById<ImageView>(R.id.wolf).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.wolf_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        playWolf(requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar))
                        MainActivity.playerList.add(playerWolf!!)
                        isWolfClick = true
                        requireView().findViewById<ImageView>(R.id.wolf).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.wolf_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the eagle tile, using playEagle and eagle_seek_bar.
        requireView().findViewById<View>(R.id.eagle).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isEagleClick) {
                        isEagleClick = false
                        cancelAudio(playerEagle)
                        requireView().findViewById<ImageView>(R.id.eagle).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.eagle_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        playEagle(requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar))
                        MainActivity.playerList.add(playerEagle!!)
                        isEagleClick = true
                        requireView().findViewById<ImageView>(R.id.eagle).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.eagle_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the cicada tile, using playCicada and cicada_seek_bar.
        requireView().findViewById<View>(R.id.cicada).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCicadaClick) {
                        isCicadaClick = false
                        cancelAudio(playerCicada)
                        requireView().findViewById<ImageView>(R.id.cicada).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.cicada_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        // Any exception thrown from here down, including the cast to MainActivity,
                        // is caught by the empty catch and the tap ends with no further change.
                        playCicada(requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar))
                        MainActivity.playerList.add(playerCicada!!)
                        isCicadaClick = true
                        requireView().findViewById<ImageView>(R.id.cicada).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.cicada_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the dolphin tile, using playDolphin and dolphin_seek_bar.
        requireView().findViewById<View>(R.id.dolphin).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isDolphinClick) {
                        isDolphinClick = false
                        cancelAudio(playerDolphin)
                        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.dolphin_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        playDolphin(requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar))
                        MainActivity.playerList.add(playerDolphin!!)
                        isDolphinClick = true
                        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.dolphin_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the whale tile, using playWhale and whale_seek_bar.
        requireView().findViewById<View>(R.id.whale).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isWhaleClick) {
                        isWhaleClick = false
                        cancelAudio(playerWhale)
                        requireView().findViewById<ImageView>(R.id.whale).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.whale_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        // As in every start branch, the current seek bar progress is not applied
                        // here; the player starts at the fixed volume set in playWhale until the
                        // bar is moved.
                        playWhale(requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar))
                        MainActivity.playerList.add(playerWhale!!)
                        isWhaleClick = true
                        requireView().findViewById<ImageView>(R.id.whale).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.whale_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
        // Toggle for the crow tile, the last of the twelve, using playCrow and crow_seek_bar.
        requireView().findViewById<View>(R.id.crow).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCrowClick) {
                        isCrowClick = false
                        cancelAudio(playerCrow)
                        requireView().findViewById<ImageView>(R.id.crow).isSelected = false
                        requireView().findViewById<SeekBar>(R.id.crow_seek_bar).visibility =
                            View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }
                        playCrow(requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar))
                        // Eight is the cap for the whole list, so with seven other sounds running
                        // this start succeeds and the next start on any tile is refused.
                        MainActivity.playerList.add(playerCrow!!)
                        isCrowClick = true
                        requireView().findViewById<ImageView>(R.id.crow).isSelected = true
                        requireView().findViewById<SeekBar>(R.id.crow_seek_bar).visibility =
                            View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }
    }

    // Removes the player from the shared list, then stops and releases it
    private fun cancelAudio(player: MediaPlayer?) {
        // A null player is skipped here, so calling this for a sound never started does nothing.
        if (player != null) {
            // Only a listed player is live: a tap or MainActivity.stopAllPlay that released it
            // also took it out, and a released player throws on stop.
            if (MainActivity.playerList.contains(player)) {
                // The player is taken out of the list before it is stopped and released, so the
                // list never holds a player this method has already released.
                MainActivity.playerList.remove(player)
                player.stop()
                // After release the object cannot be restarted; the next start tap for this sound
                // creates a new player instead of reusing this one.
                player.release()
            }
        }
    }

    /**
     * MediaPlayer.create returns an already prepared player, so start can follow directly with no
     * prepare call; it returns null on failure, and every later call here uses ?. so a null player
     * does nothing.
     */
    private fun playBird01(seekbar: SeekBar) {
        playerBird01 = MediaPlayer.create(activity, R.raw.animal01_bird01)
        // The starting volume is half on both channels regardless of where the seek bar currently
        // sits.
        playerBird01?.setVolume(0.5f, 0.5f)
        // Each start replaces the seek bar's listener, so a bar only ever drives one listener at a
        // time.
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress maps straight to gain on both channels: 30 gives 0.3f, 100 gives 1.0f
                // and 0 silences the clip. The field is read at each change rather than captured,
                // so the listener always acts on the latest player assigned to playerBird01.
                playerBird01?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        // The completion listener is attached after start; it restarts the same player each time
        // the clip ends, so playback only stops through cancelAudio.
        playerBird01?.start()
        // Loop the sound
        playerBird01?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playBird02(seekbar: SeekBar) {
        // Same steps as playBird01 on its own raw clip and field.
        playerBird02 = MediaPlayer.create(activity, R.raw.animal01_bird02)
        playerBird02?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so programmatic progress changes also set the volume, with
                // the same mapping of progress divided by 100.
                playerBird02?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerBird02?.start()
        // Restarting inside the completion callback replays the clip from its beginning each time
        // it finishes.
        playerBird02?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playBird03(seekbar: SeekBar) {
        // Create, set half volume, bind the seek bar, start and loop, as for the other sounds.
        playerBird03 = MediaPlayer.create(activity, R.raw.animal01_bird03)
        playerBird03?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerBird03?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerBird03?.start()
        playerBird03?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playCricket(seekbar: SeekBar) {
        // If create fails, playerCricket becomes null and the handler's !! then throws before the
        // flag is set.
        playerCricket = MediaPlayer.create(activity, R.raw.animal01_cricket)
        playerCricket?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // For example, a progress of 75 sets both channels to 0.75f.
                playerCricket?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerCricket?.start()
        playerCricket?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playFrog(seekbar: SeekBar) {
        // Same create-volume-listener-start-loop sequence, on the frog clip.
        playerFrog = MediaPlayer.create(activity, R.raw.animal01_frog)
        playerFrog?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerFrog?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerFrog?.start()
        playerFrog?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playSeagull(seekbar: SeekBar) {
        // Same sequence, on the seagull clip.
        playerSeagull = MediaPlayer.create(activity, R.raw.animal01_seagull)
        playerSeagull?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerSeagull?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerSeagull?.start()
        playerSeagull?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playEagle(seekbar: SeekBar) {
        // Same sequence, on the eagle clip.
        playerEagle = MediaPlayer.create(activity, R.raw.animal01_eagle)
        playerEagle?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerEagle?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerEagle?.start()
        playerEagle?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playWolf(seekbar: SeekBar) {
        // Same sequence, on the wolf clip.
        playerWolf = MediaPlayer.create(activity, R.raw.animal01_wolf)
        playerWolf?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerWolf?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerWolf?.start()
        playerWolf?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playCicada(seekbar: SeekBar) {
        // Same sequence, on the cicada clip.
        playerCicada = MediaPlayer.create(activity, R.raw.animal01_cicada)
        playerCicada?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerCicada?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerCicada?.start()
        playerCicada?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playDolphin(seekbar: SeekBar) {
        // Same sequence, on the dolphin clip.
        playerDolphin = MediaPlayer.create(activity, R.raw.animal01_dolphin)
        playerDolphin?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerDolphin?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerDolphin?.start()
        playerDolphin?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playWhale(seekbar: SeekBar) {
        // Same sequence, on the whale clip.
        playerWhale = MediaPlayer.create(activity, R.raw.animal01_whale)
        playerWhale?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerWhale?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerWhale?.start()
        playerWhale?.setOnCompletionListener {
            it.start()
        }
    }

    private fun playCrow(seekbar: SeekBar) {
        // Same sequence, on the crow clip.
        playerCrow = MediaPlayer.create(activity, R.raw.animal01_crow)
        playerCrow?.setVolume(0.5f, 0.5f)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerCrow?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        playerCrow?.start()
        playerCrow?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * Releases every player of this fragment that is still listed, so no clip keeps looping after
     * the fragment is gone; unlisted or null players are skipped by cancelAudio. The flags and
     * views are left as they are.
     */
    override fun onDestroy() {
        cancelAudio(playerBird01)
        cancelAudio(playerBird02)
        cancelAudio(playerBird03)
        cancelAudio(playerCricket)
        cancelAudio(playerFrog)
        cancelAudio(playerSeagull)
        cancelAudio(playerEagle)
        cancelAudio(playerWolf)
        cancelAudio(playerCicada)
        cancelAudio(playerDolphin)
        cancelAudio(playerWhale)
        cancelAudio(playerCrow)
        // Called last so the players are released while the fragment is still in its destroy step.
        super.onDestroy()
    }

    /**
     * MainActivity.stopAllPlay calls this once every player is released: each flag is cleared, so
     * the next tap starts its sound, and each tile is deselected and its seek bar hidden. The
     * players and MainActivity.playerList are not changed by this method. requireView throws
     * IllegalStateException if this is called while the fragment has no view.
     */
    fun cancelAll() {
        // Clearing every flag makes the next tap on any tile take the start branch.
        isBird01Click = false
        isBird02Click = false
        isBird03Click = false
        isCricketClick = false
        isFrogClick = false
        isSeagullClick = false
        isWolfClick = false
        isEagleClick = false
        isCicadaClick = false
        isDolphinClick = false
        isWhaleClick = false
        isCrowClick = false
        // Tiles are reset in a different order from initViews, but each of the twelve tile and
        // seek bar pairs appears once.
        requireView().findViewById<ImageView>(R.id.bird01).isSelected = false
        requireView().findViewById<SeekBar>(R.id.bird01_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.bird02).isSelected = false
        requireView().findViewById<SeekBar>(R.id.bird02_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.bird03).isSelected = false
        requireView().findViewById<SeekBar>(R.id.bird03_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.cricket).isSelected = false
        requireView().findViewById<SeekBar>(R.id.cricket_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.frog).isSelected = false
        requireView().findViewById<SeekBar>(R.id.frog_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.seagull).isSelected = false
        requireView().findViewById<SeekBar>(R.id.seagull_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.wolf).isSelected = false
        requireView().findViewById<SeekBar>(R.id.wolf_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.eagle).isSelected = false
        requireView().findViewById<SeekBar>(R.id.eagle_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.cicada).isSelected = false
        requireView().findViewById<SeekBar>(R.id.cicada_seek_bar).visibility =
            View.INVISIBLE
        // The crow, whale and dolphin resets come last here; a new tile needs its own pair of
        // lines in this method as well as its handler and play method.
        requireView().findViewById<ImageView>(R.id.crow).isSelected = false
        requireView().findViewById<SeekBar>(R.id.crow_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.whale).isSelected = false
        requireView().findViewById<SeekBar>(R.id.whale_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = false
        requireView().findViewById<SeekBar>(R.id.dolphin_seek_bar).visibility =
            View.INVISIBLE
    }
}
