/*
 * Shows twelve sound toggles, each an icon with its own volume seek bar, and plays each chosen
 * sound as a looping MediaPlayer. A click on an icon runs one of two branches. If the sound is on,
 * the click stops it through cancelAudio. If it is off, and the shared MainActivity.playerList
 * holds fewer than 8 entries, the click builds a player through the sound's play method, adds it
 * to that list and shows the bar. Each sound keeps a flag that says whether it is on, and
 * membership in playerList decides whether its player still needs stopping. onDestroy stops
 * whatever is still listed, and cancelAll resets flags and views without touching players.
 */
package com.jalvolia.sleepsound.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment

import com.jalvolia.sleepsound.R
import com.jalvolia.sleepsound.commons.util.BtnUtils
import com.jalvolia.sleepsound.commons.util.ToastUtils
import com.jalvolia.sleepsound.ui.activity.MainActivity
import com.jalvolia.sleepsound.ui.activity.MainActivity.Companion.playerList

/**
 * Twelve slots share one pattern: a Boolean flag, a nullable MediaPlayer, an ImageView id and a
 * matching id ending in _seek_bar. Adding a slot means a new flag and player pair, a click handler
 * in initViews, a play method, and lines in both onDestroy and cancelAll.
 */
class RainFragment : Fragment() {

    /**
     * True from a successful start of this sound until a later click stops it or cancelAll clears
     * it; it alone picks which branch the next click takes.
     */
    private var isBird01Click = false
    /**
     * Set by playBird01 to a fresh player and never set back to null, so after a stop it still
     * points at the released player; cancelAudio skips that player because it is no longer in
     * playerList.
     */
    private var playerBird01: MediaPlayer? = null

    /**
     * Same roles as the bird01 pair, driven by the bird02 icon, bird02_seek_bar and playBird02.
     */
    private var isBird02Click = false
    private var playerBird02: MediaPlayer? = null

    private var isBird03Click = false
    private var playerBird03: MediaPlayer? = null

    /**
     * The frog pair is toggled by the frog icon; its handler follows the same order of steps as
     * the others.
     */
    private var isFrogClick = false
    private var playerFrog: MediaPlayer? = null

    private var isCricketClick = false
    private var playerCricket: MediaPlayer? = null

    private var isSeagullClick = false
    private var playerSeagull: MediaPlayer? = null

    private var isEagleClick = false
    private var playerEagle: MediaPlayer? = null

    private var isWolfClick = false
    private var playerWolf: MediaPlayer? = null

    private var isCicadaClick = false
    private var playerCicada: MediaPlayer? = null

    private var isDolphinClick = false
    private var playerDolphin: MediaPlayer? = null

    private var isWhaleClick = false
    private var playerWhale: MediaPlayer? = null

    /**
     * The crow pair is the last slot; onDestroy and cancelAll reset it along with the rest.
     */
    private var isCrowClick = false
    private var playerCrow: MediaPlayer? = null

    companion object {
        /**
         * Takes no arguments, so every flag starts false and every player starts null: all sounds
         * begin stopped.
         */
        fun newInstance() = RainFragment()
    }


    /**
     * Inflates without attaching to container, because the fragment manager adds the returned view
     * itself; initViews later reaches the icons through this view with requireView().
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // layout resource id
        return inflater.inflate(R.layout.fragment_rain, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs here and not in onCreateView because it calls requireView(), which throws
        // until onCreateView has returned a view.
        initViews()
    }

    /**
     * Wires one click listener per slot. All twelve listeners run the same toggle, so a change to
     * one usually belongs in all of them and in the matching play methods.
     */
    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.bird01).setOnClickListener {

            // A click for which BtnUtils.isValidClick() returns false is ignored, with no change
            // to state or views.
            if (BtnUtils.isValidClick()) {

                // Any exception thrown below ends this click quietly, and steps already done stay
                // done. For example, if MediaPlayer.create returns null, the !! on the add throws,
                // so the flag stays false and the icon stays deselected.
                try {

                    // Stop branch. The flag is cleared before cancelAudio, so the next click takes
                    // the start branch even if the stop throws.
                    if (isBird01Click) {
                        isBird01Click = false
                        cancelAudio(playerBird01)

                        // The icon is deselected and the bar hidden. INVISIBLE keeps the bar's
                        // space in the layout, so surrounding views do not move.
                        requireView().findViewById<ImageView>(R.id.bird01).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        // The limit counts every entry in the shared playerList, not only this
                        // fragment's players. With 8 already listed, a ninth start shows the
                        // sound_max_tips toast and returns before any player is created, so
                        // nothing has to be undone.
                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        // The player is created and started first, then added to the list. The add
                        // must follow, because playBird01 is what assigns playerBird01.
                        playBird01(requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar))
                        playerList.add(playerBird01!!)

                        // Flag and views change only after the add has succeeded, so a start that
                        // throws leaves the icon off.
                        isBird01Click = true

                        requireView().findViewById<ImageView>(R.id.bird01).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    // Returning here also skips showHideControl, so the activity is called only
                    // after a toggle that ran to its end.
                    return@setOnClickListener
                }

            }
        }

        // Same toggle as bird01, bound to bird02, bird02_seek_bar, playBird02 and playerBird02.
        // Keep these four matched, or one sound's flag would drive another sound's player.
        requireView().findViewById<ImageView>(R.id.bird02).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isBird02Click) {
                        isBird02Click = false
                        // cancelAudio takes playerBird02 out of playerList, so the list size drops
                        // by one and a sound refused earlier can now start.
                        cancelAudio(playerBird02)

                        requireView().findViewById<ImageView>(R.id.bird02).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        // The check runs before playBird02, so a refused click leaves playerBird02
                        // holding whatever it held before.
                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        playBird02(requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar))
                        playerList.add(playerBird02!!)

                        isBird02Click = true

                        requireView().findViewById<ImageView>(R.id.bird02).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


        // Bird03 slot; same steps, with rain_bird03 built by playBird03.
        requireView().findViewById<ImageView>(R.id.bird03).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isBird03Click) {
                        isBird03Click = false
                        cancelAudio(playerBird03)

                        requireView().findViewById<ImageView>(R.id.bird03).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        playBird03(requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar))
                        // The !! turns a null from MediaPlayer.create into an exception, which the
                        // catch below absorbs before the flag is set.
                        playerList.add(playerBird03!!)

                        isBird03Click = true

                        requireView().findViewById<ImageView>(R.id.bird03).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }

        // Cricket slot, using the cricket icon, cricket_seek_bar and playCricket.
        requireView().findViewById<ImageView>(R.id.cricket).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isCricketClick) {
                        isCricketClick = false
                        cancelAudio(playerCricket)

                        requireView().findViewById<ImageView>(R.id.cricket).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        // Worked case: with 7 listed players the check fails, the cricket starts
                        // and the list reaches 8; from then on every start, in any slot, is
                        // refused until something stops.
                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        playCricket(requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar))
                        playerList.add(playerCricket!!)

                        isCricketClick = true

                        requireView().findViewById<ImageView>(R.id.cricket).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


        // Frog slot, using the frog icon, frog_seek_bar and playFrog.
        requireView().findViewById<ImageView>(R.id.frog).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isFrogClick) {
                        isFrogClick = false
                        cancelAudio(playerFrog)

                        requireView().findViewById<ImageView>(R.id.frog).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        // The seek bar is passed in so playFrog can bind its volume listener to
                        // the new player before the bar is made visible.
                        playFrog(requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar))
                        playerList.add(playerFrog!!)

                        isFrogClick = true

                        requireView().findViewById<ImageView>(R.id.frog).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


        // Seagull slot, using the seagull icon, seagull_seek_bar and playSeagull.
        requireView().findViewById<ImageView>(R.id.seagull).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    // isSeagullClick is read before anything else, so two valid clicks in a row
                    // always alternate start and stop.
                    if (isSeagullClick) {
                        isSeagullClick = false
                        cancelAudio(playerSeagull)

                        requireView().findViewById<ImageView>(R.id.seagull).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        playSeagull(requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar))
                        playerList.add(playerSeagull!!)

                        isSeagullClick = true

                        requireView().findViewById<ImageView>(R.id.seagull).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


        // Wolf slot, using the wolf icon, wolf_seek_bar and playWolf.
        requireView().findViewById<ImageView>(R.id.wolf).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isWolfClick) {
                        isWolfClick = false
                        cancelAudio(playerWolf)

                        requireView().findViewById<ImageView>(R.id.wolf).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        // Each start builds a new MediaPlayer; nothing reuses the one released on
                        // the previous stop.
                        playWolf(requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar))
                        playerList.add(playerWolf!!)

                        isWolfClick = true

                        requireView().findViewById<ImageView>(R.id.wolf).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }

        // Eagle slot, using the eagle icon, eagle_seek_bar and playEagle.
        requireView().findViewById<ImageView>(R.id.eagle).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isEagleClick) {
                        isEagleClick = false
                        cancelAudio(playerEagle)

                        requireView().findViewById<ImageView>(R.id.eagle).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        // playEagle starts playback before the add, so a failure in the add leaves
                        // a player sounding that is neither flagged nor listed.
                        playEagle(requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar))
                        playerList.add(playerEagle!!)

                        isEagleClick = true

                        requireView().findViewById<ImageView>(R.id.eagle).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


        // Cicada slot, using the cicada icon, cicada_seek_bar and playCicada.
        requireView().findViewById<ImageView>(R.id.cicada).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isCicadaClick) {
                        isCicadaClick = false
                        cancelAudio(playerCicada)

                        requireView().findViewById<ImageView>(R.id.cicada).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        playCicada(requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar))
                        playerList.add(playerCicada!!)

                        isCicadaClick = true

                        requireView().findViewById<ImageView>(R.id.cicada).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


        // Dolphin slot, using the dolphin icon, dolphin_seek_bar and playDolphin.
        requireView().findViewById<ImageView>(R.id.dolphin).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isDolphinClick) {
                        isDolphinClick = false
                        cancelAudio(playerDolphin)

                        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        playDolphin(requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar))
                        playerList.add(playerDolphin!!)

                        isDolphinClick = true

                        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


        // Whale slot, using the whale icon, whale_seek_bar and playWhale.
        requireView().findViewById<ImageView>(R.id.whale).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isWhaleClick) {
                        isWhaleClick = false
                        cancelAudio(playerWhale)

                        requireView().findViewById<ImageView>(R.id.whale).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        playWhale(requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar))
                        playerList.add(playerWhale!!)

                        isWhaleClick = true

                        requireView().findViewById<ImageView>(R.id.whale).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


        // Crow slot, the last listener wired here, using the crow icon, crow_seek_bar and
        // playCrow.
        requireView().findViewById<ImageView>(R.id.crow).setOnClickListener {

            if (BtnUtils.isValidClick()) {

                try {

                    if (isCrowClick) {
                        isCrowClick = false
                        cancelAudio(playerCrow)

                        requireView().findViewById<ImageView>(R.id.crow).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {

                        if (playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.sound_max_tips))
                            return@setOnClickListener
                        }

                        playCrow(requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar))
                        playerList.add(playerCrow!!)

                        isCrowClick = true

                        requireView().findViewById<ImageView>(R.id.crow).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar)
                            .visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {
                    return@setOnClickListener
                }

            }
        }


    }

    /**
     * Takes the player out of the shared playerList, then stops and releases it. A null player,
     * or one already released and taken out, is not in the list and is skipped, as stop would
     * throw on it. The removal comes first, so the list never holds a player being released.
     */
    private fun cancelAudio(player: MediaPlayer?) {
        // contains(null) is false unless null was added to the list; the handlers here add only
        // non-null players, through !!.
        if (playerList.contains(player)) {
            playerList.remove(player)
            // stop comes before release; once released, a player cannot be started again, which is
            // why each start builds a new one.
            player?.stop()
            player?.release()
        }
    }


    /**
     * Builds a fresh player, binds the bar's volume to it and starts it looping. Every call
     * overwrites playerBird01; the caller adds the result to playerList.
     */
    private fun playBird01(bar: SeekBar) {
        // MediaPlayer.create returns an already prepared player, or null when creation fails; in
        // that case each ?. call below does nothing.
        playerBird01 = MediaPlayer.create(activity, R.raw.rain_bird01)
        // Playback starts at half volume on both channels, whatever position the bar shows.
        playerBird01?.setVolume(0.5f, 0.5f)
        // The listener reads the playerBird01 field at each change, not a captured local, so it
        // acts on whichever player the field holds at that moment. Each start replaces the bar's
        // previous listener.
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is divided by 100 and applied to both channels. Progress 30 gives 0.3f,
                // and progress 100 gives 1.0f.
                playerBird01?.setVolume(progress / 100f, progress / 100f)
            }

            // Touch start and touch end need no action, because the volume already follows every
            // progress change.
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerBird01?.start()
        // Calling start on a player that has completed plays it again from the beginning, so the
        // clip loops until cancelAudio stops it.
        playerBird01?.setOnCompletionListener {
            // it is the player that just finished, so the loop keeps working even after the field
            // is reassigned to a newer player.
            it.start()
        }
    }


    /**
     * Same build as playBird01, with rain_bird02 and playerBird02.
     */
    private fun playBird02(bar: SeekBar) {
        playerBird02 = MediaPlayer.create(activity, R.raw.rain_bird02)
        playerBird02?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerBird02?.setVolume(progress / 100f, progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerBird02?.start()
        playerBird02?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * Same build as playBird01, with rain_bird03 and playerBird03.
     */
    private fun playBird03(bar: SeekBar) {
        playerBird03 = MediaPlayer.create(activity, R.raw.rain_bird03)
        playerBird03?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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

    /**
     * Same build, with rain_cricket; the bar passed in is cricket_seek_bar.
     */
    private fun playCricket(bar: SeekBar) {
        playerCricket = MediaPlayer.create(activity, R.raw.rain_cricket)
        playerCricket?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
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

    /**
     * Same build, with rain_frog; the volume listener reads playerFrog.
     */
    private fun playFrog(bar: SeekBar) {
        playerFrog = MediaPlayer.create(activity, R.raw.rain_frog)
        playerFrog?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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

    /**
     * Same build, with rain_seagull and playerSeagull.
     */
    private fun playSeagull(bar: SeekBar) {
        playerSeagull = MediaPlayer.create(activity, R.raw.rain_seagull)
        playerSeagull?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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

    /**
     * Same build, with rain_wolf and playerWolf.
     */
    private fun playWolf(bar: SeekBar) {
        playerWolf = MediaPlayer.create(activity, R.raw.rain_wolf)
        playerWolf?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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

    /**
     * Same build, with rain_eagle and playerEagle.
     */
    private fun playEagle(bar: SeekBar) {
        playerEagle = MediaPlayer.create(activity, R.raw.rain_eagle)
        playerEagle?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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

    /**
     * Same build, with rain_cicada and playerCicada.
     */
    private fun playCicada(bar: SeekBar) {
        playerCicada = MediaPlayer.create(activity, R.raw.rain_cicada)
        playerCicada?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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


    /**
     * Same build, with rain_crow and playerCrow.
     */
    private fun playCrow(bar: SeekBar) {
        playerCrow = MediaPlayer.create(activity, R.raw.rain_crow)
        playerCrow?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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
     * Same build, with rain_whale and playerWhale.
     */
    private fun playWhale(bar: SeekBar) {
        playerWhale = MediaPlayer.create(activity, R.raw.rain_whale)
        playerWhale?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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

    /**
     * Same build, with rain_dolphin and playerDolphin; it is the last play method.
     */
    private fun playDolphin(bar: SeekBar) {
        playerDolphin = MediaPlayer.create(activity, R.raw.rain_dolphin)
        playerDolphin?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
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


    /**
     * Stops every slot still listed in playerList. cancelAudio skips two cases: slots never
     * started, whose player is null, and slots already stopped, which are no longer in the list.
     * Players are released before super.onDestroy runs.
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
        super.onDestroy()
    }

    /**
     * Resets the is...Click flags, since MainActivity.stopAllPlay has released every player, and
     * the views: every icon is deselected and every seek bar is hidden. It calls requireView(), so
     * it throws when the fragment has no view. The players and playerList are not changed here.
     */
    fun cancelAll() {
        // With every flag false, the next click on any icon takes the start branch.
        isBird01Click = false
        isBird02Click = false
        isBird03Click = false
        isFrogClick = false
        isCricketClick = false
        isSeagullClick = false
        isEagleClick = false
        isWolfClick = false
        isCicadaClick = false
        isDolphinClick = false
        isWhaleClick = false
        isCrowClick = false

        // The view resets use the same id pairs as the click handlers; a new slot needs its pair
        // added here too.
        requireView().findViewById<ImageView>(R.id.bird01).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.bird02).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.bird03).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.cricket).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.frog).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.seagull).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.wolf).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.eagle).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.cicada).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.crow).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar)
            .visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.whale).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar)
            .visibility = View.INVISIBLE

        // Only visibility changes. Seek bar progress stays where it was, and the next start sets
        // the volume back to 0.5 regardless.
        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar)
            .visibility = View.INVISIBLE
    }

}
