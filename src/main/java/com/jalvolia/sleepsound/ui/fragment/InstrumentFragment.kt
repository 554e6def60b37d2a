/*
 * Plays up to twelve looping animal sounds, one MediaPlayer per sound, each toggled by an
 * ImageView and given a seek bar for its volume. A click turns a sound on by creating and starting
 * its player in the matching playXxx method, adding it to the shared MainActivity.playerList and
 * showing its seek bar. A second click turns it off through cancelAudio and hides the bar. Every
 * player in playerList counts toward one cap of 8, so a new sound is refused with a toast once the
 * list is full. After each toggle the host MainActivity refreshes its controls through
 * showHideControl. cancelAll lets the host reset this screen's flags and views after it has
 * stopped playback itself.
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

class InstrumentFragment : Fragment() {
    /**
     * One player per sound, null while that sound is off. Each is assigned by its playXxx method
     * and set back to null after cancelAudio in the click handler. The seek bar listeners read
     * these fields on every change, so once a field is null, dragging that bar no longer reaches
     * any player.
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
    private var playerCrow: MediaPlayer? = null
    private var playerWhale: MediaPlayer? = null
    private var playerDolphin: MediaPlayer? = null
    /**
     * Toggle state per sound, read by each click handler to pick the on or off branch. A flag
     * turns true only after its player was created and added to playerList without an exception,
     * and all flags are cleared together by cancelAll.
     */
    private var isBird01Click = false
    private var isBird02Click = false
    private var isBird03Click = false
    private var isCricketClick = false
    private var isFrogClick = false
    private var isSeagullClick = false
    private var isWolfClick = false
    private var isEagleClick = false
    private var isCicadaClick = false
    private var isCrowClick = false
    private var isWhaleClick = false
    private var isDolphinClick = false

    companion object {
        /**
         * The fragment takes no arguments, so this factory only calls the constructor.
         */
        fun newInstance(): InstrumentFragment {
            return InstrumentFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_instrument, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews finds every view through requireView(), so it can only run here, after
        // onCreateView has returned the inflated layout.
        initViews()
    }

    /**
     * Wires one click listener per sound icon, and all twelve follow the toggle shown for bird01.
     * Each sound uses a pair of ids, the icon and its icon_seek_bar, and the icon's isSelected
     * state mirrors the sound's flag.
     */
    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.bird01).setOnClickListener {
            // A click that BtnUtils.isValidClick rejects does nothing at all, including the
            // showHideControl refresh.
            if (BtnUtils.isValidClick()) {
                try {
                    // Off branch: the flag is cleared, then cancelAudio unlists, stops and
                    // releases the player, and only after that is the field nulled, because
                    // cancelAudio needs the reference to find the player in playerList.
                    if (isBird01Click) {
                        isBird01Click = false
                        cancelAudio(playerBird01)
                        playerBird01 = null
                        requireView().findViewById<ImageView>(R.id.bird01).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        // The cap is checked before anything is created. With 8 players already
                        // listed, a ninth is refused with a toast, and the return skips
                        // showHideControl. With 7 listed, the click goes ahead and the list grows
                        // to 8.
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        // playBird01 assigns playerBird01 and starts it. If MediaPlayer.create
                        // returned null, the !! on the next line throws and the catch absorbs it,
                        // so the flag stays false and the icon and bar stay in the off state.
                        playBird01(requireView().findViewById(R.id.bird01_seek_bar))
                        MainActivity.playerList.add(playerBird01!!)
                        isBird01Click = true
                        requireView().findViewById<ImageView>(R.id.bird01).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // bird02 toggle, the same as bird01, using its own player, flag and the bird02 and
        // bird02_seek_bar views.
        requireView().findViewById<ImageView>(R.id.bird02).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isBird02Click) {
                        isBird02Click = false
                        cancelAudio(playerBird02)
                        playerBird02 = null
                        requireView().findViewById<ImageView>(R.id.bird02).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        // The cap counts every player in playerList, not just this sound's, so for
                        // example eight other sounds already on block bird02 as well.
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playBird02(requireView().findViewById(R.id.bird02_seek_bar))
                        MainActivity.playerList.add(playerBird02!!)
                        isBird02Click = true
                        requireView().findViewById<ImageView>(R.id.bird02).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // bird03 toggle. Clicks alternate: the first adds playerBird03 to playerList and the
        // second removes it, which keeps the flag and list membership in step.
        requireView().findViewById<ImageView>(R.id.bird03).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isBird03Click) {
                        isBird03Click = false
                        cancelAudio(playerBird03)
                        playerBird03 = null
                        requireView().findViewById<ImageView>(R.id.bird03).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playBird03(requireView().findViewById(R.id.bird03_seek_bar))
                        MainActivity.playerList.add(playerBird03!!)
                        isBird03Click = true
                        requireView().findViewById<ImageView>(R.id.bird03).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Cricket toggle. The off branch never reaches the cap check, so a sound can be turned off
        // even when the list is full at 8.
        requireView().findViewById<ImageView>(R.id.cricket).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCricketClick) {
                        isCricketClick = false
                        cancelAudio(playerCricket)
                        playerCricket = null
                        requireView().findViewById<ImageView>(R.id.cricket).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playCricket(requireView().findViewById(R.id.cricket_seek_bar))
                        MainActivity.playerList.add(playerCricket!!)
                        isCricketClick = true
                        requireView().findViewById<ImageView>(R.id.cricket).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Frog toggle. The seek bar becomes visible only after playFrog and the list add have
        // succeeded, so the bar is not shown for a sound that failed to start.
        requireView().findViewById<ImageView>(R.id.frog).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isFrogClick) {
                        isFrogClick = false
                        cancelAudio(playerFrog)
                        playerFrog = null
                        requireView().findViewById<ImageView>(R.id.frog).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playFrog(requireView().findViewById(R.id.frog_seek_bar))
                        MainActivity.playerList.add(playerFrog!!)
                        isFrogClick = true
                        requireView().findViewById<ImageView>(R.id.frog).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Seagull toggle. INVISIBLE rather than GONE keeps the hidden bar's space in the layout,
        // so the icons do not move when a sound is toggled.
        requireView().findViewById<ImageView>(R.id.seagull).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isSeagullClick) {
                        isSeagullClick = false
                        cancelAudio(playerSeagull)
                        playerSeagull = null
                        requireView().findViewById<ImageView>(R.id.seagull).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playSeagull(requireView().findViewById(R.id.seagull_seek_bar))
                        MainActivity.playerList.add(playerSeagull!!)
                        isSeagullClick = true
                        requireView().findViewById<ImageView>(R.id.seagull).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Wolf toggle. requireView() throws IllegalStateException if a click arrives after the
        // view is destroyed, and the catch absorbs that.
        requireView().findViewById<ImageView>(R.id.wolf).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isWolfClick) {
                        isWolfClick = false
                        cancelAudio(playerWolf)
                        playerWolf = null
                        requireView().findViewById<ImageView>(R.id.wolf).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playWolf(requireView().findViewById(R.id.wolf_seek_bar))
                        MainActivity.playerList.add(playerWolf!!)
                        isWolfClick = true
                        requireView().findViewById<ImageView>(R.id.wolf).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Eagle toggle, the same flow with the eagle player, flag and views.
        requireView().findViewById<ImageView>(R.id.eagle).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isEagleClick) {
                        isEagleClick = false
                        cancelAudio(playerEagle)
                        playerEagle = null
                        requireView().findViewById<ImageView>(R.id.eagle).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playEagle(requireView().findViewById(R.id.eagle_seek_bar))
                        MainActivity.playerList.add(playerEagle!!)
                        isEagleClick = true
                        requireView().findViewById<ImageView>(R.id.eagle).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Cicada toggle, the same flow with the cicada player, flag and views.
        requireView().findViewById<ImageView>(R.id.cicada).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCicadaClick) {
                        isCicadaClick = false
                        cancelAudio(playerCicada)
                        playerCicada = null
                        requireView().findViewById<ImageView>(R.id.cicada).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playCicada(requireView().findViewById(R.id.cicada_seek_bar))
                        MainActivity.playerList.add(playerCicada!!)
                        isCicadaClick = true
                        requireView().findViewById<ImageView>(R.id.cicada).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Dolphin toggle. Each listener touches only its own sound's fields and views, so the
        // order in which the twelve are wired has no effect.
        requireView().findViewById<ImageView>(R.id.dolphin).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isDolphinClick) {
                        isDolphinClick = false
                        cancelAudio(playerDolphin)
                        playerDolphin = null
                        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playDolphin(requireView().findViewById(R.id.dolphin_seek_bar))
                        // Inside the lambda, this refers to the fragment, so this.playerDolphin is
                        // the same field the other handlers use without the qualifier.
                        MainActivity.playerList.add(this.playerDolphin!!)
                        isDolphinClick = true
                        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Whale toggle, the same flow with the whale player, flag and views.
        requireView().findViewById<ImageView>(R.id.whale).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isWhaleClick) {
                        isWhaleClick = false
                        cancelAudio(playerWhale)
                        playerWhale = null
                        requireView().findViewById<ImageView>(R.id.whale).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playWhale(requireView().findViewById(R.id.whale_seek_bar))
                        MainActivity.playerList.add(this.playerWhale!!)
                        isWhaleClick = true
                        requireView().findViewById<ImageView>(R.id.whale).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
        // Crow toggle, the last of the twelve, the same flow with the crow player, flag and views.
        requireView().findViewById<ImageView>(R.id.crow).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCrowClick) {
                        isCrowClick = false
                        cancelAudio(playerCrow)
                        playerCrow = null
                        requireView().findViewById<ImageView>(R.id.crow).isSelected = false
                        requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar)
                            .visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.max_instrument_hint))
                            return@setOnClickListener
                        }
                        playCrow(requireView().findViewById(R.id.crow_seek_bar))
                        MainActivity.playerList.add(this.playerCrow!!)
                        isCrowClick = true
                        requireView().findViewById<ImageView>(R.id.crow).isSelected = true
                        requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar)
                            .visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Detaches a player from MainActivity.playerList, then stops and releases it. A null player,
     * or one that MainActivity.stopAllPlay already released and took out, is skipped.
     */
    private fun cancelAudio(player: MediaPlayer?) {
        if (MainActivity.playerList.contains(player)) {
            MainActivity.playerList.remove(player)
            player?.stop()
            player?.release()
        }
    }

    /**
     * Creates the bird01 player from R.raw.bird01, starts it at half volume and makes it loop. The
     * seek bar listener set here replaces any earlier listener on that bar.
     */
    private fun playBird01(bar: SeekBar) {
        // MediaPlayer.create returns a player that is already prepared, so start() can follow
        // without prepare(). It returns null when creation fails, which every ?. below tolerates.
        playerBird01 = MediaPlayer.create(activity, R.raw.bird01)
        // The starting gain is 0.5 on both channels and does not depend on where the seek bar
        // sits; the bar's position only matters once it is moved.
        playerBird01?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            // Maps progress linearly to gain: progress 30 gives 0.3f and 100 gives 1.0f. Both
            // channels get the same value, so the sound stays centred. fromUser is ignored, so a
            // change made in code also sets the volume.
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerBird01?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        // Playback starts as soon as the bar's listener is in place.
        playerBird01?.start()
        // The listener is set just after start(), which is still before the clip can end. On
        // completion it calls start() on the same player, which plays the clip again from the
        // beginning, so the sound repeats until cancelAudio stops it.
        playerBird01?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.bird02, writing playerBird02.
     */
    private fun playBird02(bar: SeekBar) {
        playerBird02 = MediaPlayer.create(activity, R.raw.bird02)
        playerBird02?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The float divisor keeps the fraction: progress 45 gives 0.45f, where an integer
                // divide would give 0.
                playerBird02?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        playerBird02?.start()
        playerBird02?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.bird03, writing playerBird03.
     */
    private fun playBird03(bar: SeekBar) {
        playerBird03 = MediaPlayer.create(activity, R.raw.bird03)
        playerBird03?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerBird03?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        playerBird03?.start()
        // The loop restart reuses the finished player instead of creating a new one, so the
        // reference in playerList stays valid across repeats.
        playerBird03?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.cricket, writing playerCricket.
     */
    private fun playCricket(bar: SeekBar) {
        playerCricket = MediaPlayer.create(activity, R.raw.cricket)
        playerCricket?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The listener reads playerCricket at each change rather than capturing the new
                // player, so after the off branch nulls the field, the bar no longer changes any
                // volume.
                playerCricket?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        playerCricket?.start()
        playerCricket?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.frog, writing playerFrog.
     */
    private fun playFrog(bar: SeekBar) {
        playerFrog = MediaPlayer.create(activity, R.raw.frog)
        playerFrog?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 gives gain 0.0f, which silences the frog while it keeps playing and
                // stays in playerList.
                playerFrog?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        playerFrog?.start()
        playerFrog?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.seagull, writing playerSeagull.
     */
    private fun playSeagull(bar: SeekBar) {
        playerSeagull = MediaPlayer.create(activity, R.raw.seagull)
        playerSeagull?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerSeagull?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        playerSeagull?.start()
        playerSeagull?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.wolf, writing playerWolf.
     */
    private fun playWolf(bar: SeekBar) {
        playerWolf = MediaPlayer.create(activity, R.raw.wolf)
        playerWolf?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerWolf?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        playerWolf?.start()
        playerWolf?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.eagle, writing playerEagle.
     */
    private fun playEagle(bar: SeekBar) {
        playerEagle = MediaPlayer.create(activity, R.raw.eagle)
        playerEagle?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerEagle?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
            }
        })
        playerEagle?.start()
        playerEagle?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.cicada, writing playerCicada. Here the listener's parameters
     * are named seekBar, with no change in behaviour.
     */
    private fun playCicada(bar: SeekBar) {
        playerCicada = MediaPlayer.create(activity, R.raw.cicada)
        playerCicada?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerCicada?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        playerCicada?.start()
        playerCicada?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.crow, writing playerCrow.
     */
    private fun playCrow(bar: SeekBar) {
        playerCrow = MediaPlayer.create(activity, R.raw.crow)
        playerCrow?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerCrow?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        playerCrow?.start()
        playerCrow?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.whale, writing playerWhale.
     */
    private fun playWhale(bar: SeekBar) {
        playerWhale = MediaPlayer.create(activity, R.raw.whale)
        playerWhale?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerWhale?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        playerWhale?.start()
        playerWhale?.setOnCompletionListener { it.start() }
    }

    /**
     * Same as playBird01 for R.raw.dolphin, writing playerDolphin.
     */
    private fun playDolphin(bar: SeekBar) {
        playerDolphin = MediaPlayer.create(activity, R.raw.dolphin)
        playerDolphin?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerDolphin?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        playerDolphin?.start()
        // As in the other playXxx methods, the dolphin loops until its player is stopped through
        // cancelAudio.
        playerDolphin?.setOnCompletionListener { it.start() }
    }

    /**
     * Stops and releases every sound this fragment still has registered, so its playback does not
     * outlive it. cancelAudio skips null fields and players no longer in playerList, so a sound
     * already turned off is not stopped or released again. The flags are left as they are.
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
        cancelAudio(playerCrow)
        cancelAudio(playerWhale)
        // super.onDestroy runs only after every player has been handled.
        super.onDestroy()
    }

    /**
     * Resets the isXxxClick flags, since MainActivity.stopAllPlay has released every player, and
     * the views: every toggle is unselected and every seek bar hidden. The players and playerList
     * are not touched here. requireView() throws IllegalStateException if this is called while
     * the fragment has no view.
     */
    fun cancelAll() {
        // With every flag false, the next click on any icon takes the on branch and creates a
        // fresh player.
        isBird01Click = false
        isBird02Click = false
        isBird03Click = false
        isCricketClick = false
        isFrogClick = false
        isSeagullClick = false
        isWolfClick = false
        isEagleClick = false
        isCicadaClick = false
        isCrowClick = false
        isWhaleClick = false
        isDolphinClick = false
        // Each icon and bar pair is reset as the off branch of its click handler would, but
        // without calling showHideControl.
        requireView().findViewById<ImageView>(R.id.bird01).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.bird02).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.bird03).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.cricket).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.frog).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.seagull).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.wolf).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.eagle).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.cicada).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.crow).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.whale).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar).visibility =
            View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar).visibility =
            View.INVISIBLE
    }
}
