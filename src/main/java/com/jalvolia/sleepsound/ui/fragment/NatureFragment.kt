/*
 * Shows twelve nature sounds as toggle buttons, each with its own volume slider, and plays any
 * chosen mix of them as looping MediaPlayer instances. A tap either stops that button's sound or,
 * while MainActivity.playerList holds fewer than 8 players, creates, starts and registers a new
 * player, then asks MainActivity to refresh its controls through showHideControl. Each sound has
 * its own player field, on/off flag, play method and click handler, and the flag alone decides
 * which branch a tap takes. MainActivity.playerList is the shared record of started players: the
 * click handlers add to it, and cancelAudio finds and removes players there, both on a tap and
 * from onDestroy.
 */
package com.jalvolia.sleepsound.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.jalvolia.sleepsound.R
import com.jalvolia.sleepsound.commons.util.BtnUtils
import com.jalvolia.sleepsound.commons.util.ToastUtils
import com.jalvolia.sleepsound.ui.activity.MainActivity
import kotlinx.android.synthetic.main.fragment_nature.*

class NatureFragment : Fragment() {

    // Null until bird01 is first turned on. Each later turn-on replaces it with a fresh player
    // from playBird01, and the slider callback reads this field when it fires, not when it was set
    // up.
    private var playerBird01: MediaPlayer? = null
    private var playerBird02: MediaPlayer? = null
    private var playerBird03: MediaPlayer? = null
    private var playerCricket: MediaPlayer? = null
    private var playerFrog: MediaPlayer? = null
    // Filled by playSeagull, which loads R.raw.sys_bird.
    private var playerSeagull: MediaPlayer? = null
    private var playerWolf: MediaPlayer? = null
    private var playerEagle: MediaPlayer? = null
    private var playerCicada: MediaPlayer? = null
    private var playerDolphin: MediaPlayer? = null
    private var playerWhale: MediaPlayer? = null
    private var playerCrow: MediaPlayer? = null

    // True from a successful turn-on until the next turn-off tap or cancelAll. The bird01 handler
    // picks its branch from this flag alone, so the flag has to stay in step with whether
    // playerBird01 is in MainActivity.playerList.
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


    companion object {
        /**
         * No arguments are passed, so a new fragment starts with every flag false and every player
         * null.
         */
        fun newInstance() = NatureFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself; attaching it here as well would give the view two parents.
        return inflater.inflate(R.layout.fragment_nature, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set here rather than in onCreateView because synthetic properties such as
        // bird01 look views up through the fragment's view, which only exists once onCreateView
        // has returned.
        initViews()
    }

    // Gives each of the twelve buttons the same toggle handler, which differs only in the flag,
    // player field, play method and slider it uses.
    private fun initViews() {

        bird01.setOnClickListener {

            // Clicks that BtnUtils.isValidClick rejects do nothing at all. For an accepted click,
            // showHideControl runs after either branch, so MainActivity sees the updated list and
            // flag.
            if (BtnUtils.isValidClick()) {
                try {
                    // Turn-off branch: cancelAudio takes the player out of the shared list and
                    // releases it. INVISIBLE hides the slider but keeps its layout space, so
                    // neighbouring views do not move.
                    if (isBird01Click) {
                        isBird01Click = false
                        cancelAudio(playerBird01)
                        bird01.isSelected = false
                        bird01_seek_bar.visibility = View.INVISIBLE
                    } else {

                        // The cap counts every entry in MainActivity.playerList, whoever added it.
                        // With 8 entries, the toast is shown and the return skips player creation
                        // and showHideControl. With 7 entries, the sound is added and the list
                        // reaches 8.
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        // playBird01 assigns playerBird01 before the next line runs. If
                        // MediaPlayer.create returned null, the !! throws and the catch ends the
                        // handler. The flag, selection and list then stay as they were, so a later
                        // tap tries again.
                        playBird01(bird01_seek_bar)
                        MainActivity.playerList.add(playerBird01!!)
                        // The flag is set only after the add has succeeded, so a true flag means
                        // cancelAudio will find the player in the list.
                        isBird01Click = true
                        bird01.isSelected = true
                        bird01_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        }



        // Same toggle as bird01, but for bird02 with its own flag and player, so the two sounds
        // can play together as two separate list entries.
        bird02.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isBird02Click) {
                        isBird02Click = false
                        cancelAudio(playerBird02)
                        bird02.isSelected = false
                        bird02_seek_bar.visibility = View.INVISIBLE
                    } else {

                        // Checked before playBird02, so no player is created once the cap is
                        // reached.
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playBird02(bird02_seek_bar)
                        MainActivity.playerList.add(playerBird02!!)
                        isBird02Click = true
                        bird02.isSelected = true
                        bird02_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()

                } catch (e: Exception) {

                }
            }
        }


        // bird03 toggle. Each accepted tap flips isBird03Click exactly once, in one branch or the
        // other.
        bird03.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isBird03Click) {
                        isBird03Click = false
                        cancelAudio(playerBird03)
                        bird03.isSelected = false
                        bird03_seek_bar.visibility = View.INVISIBLE
                    } else {

                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        // Building the player before adding it means the list only ever receives a
                        // player that MediaPlayer.create returned.
                        playBird03(bird03_seek_bar)
                        MainActivity.playerList.add(playerBird03!!)
                        isBird03Click = true
                        bird03.isSelected = true
                        bird03_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Cricket toggle. Turning it off frees its slot in the shared list, so a sound that was
        // refused at the 8-player cap can then be added.
        cricket.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCricketClick) {
                        isCricketClick = false
                        cancelAudio(playerCricket)
                        cricket.isSelected = false
                        cricket_seek_bar.visibility = View.INVISIBLE
                    } else {

                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playCricket(cricket_seek_bar)
                        MainActivity.playerList.add(playerCricket!!)
                        isCricketClick = true
                        cricket.isSelected = true
                        cricket_seek_bar.visibility = View.VISIBLE
                    }


                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Frog toggle. If activity is null or not a MainActivity, the cast after the branch throws
        // and the catch absorbs it, after the sound state has already changed.
        frog.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isFrogClick) {
                        isFrogClick = false
                        cancelAudio(playerFrog)
                        frog.isSelected = false
                        frog_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playFrog(frog_seek_bar)
                        MainActivity.playerList.add(playerFrog!!)
                        isFrogClick = true
                        frog.isSelected = true
                        frog_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Seagull toggle. Its audio comes from playSeagull, which loads R.raw.sys_bird.
        seagull.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isSeagullClick) {
                        isSeagullClick = false
                        cancelAudio(playerSeagull)
                        seagull.isSelected = false
                        seagull_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playSeagull(seagull_seek_bar)
                        MainActivity.playerList.add(playerSeagull!!)
                        isSeagullClick = true
                        seagull.isSelected = true
                        seagull_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Wolf toggle. Turning it off and then on again builds a brand-new player in playWolf
        // instead of restarting the old one, which cancelAudio has already released.
        wolf.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isWolfClick) {
                        isWolfClick = false
                        cancelAudio(playerWolf)
                        wolf.isSelected = false
                        wolf_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playWolf(wolf_seek_bar)
                        MainActivity.playerList.add(playerWolf!!)
                        isWolfClick = true
                        wolf.isSelected = true
                        wolf_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Eagle toggle. Each turn-on also replaces the OnSeekBarChangeListener on eagle_seek_bar,
        // so the slider never holds two listeners.
        eagle.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isEagleClick) {
                        isEagleClick = false
                        cancelAudio(playerEagle)
                        eagle.isSelected = false
                        eagle_seek_bar.visibility = View.INVISIBLE
                    } else {

                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playEagle(eagle_seek_bar)
                        MainActivity.playerList.add(playerEagle!!)
                        isEagleClick = true
                        eagle.isSelected = true
                        eagle_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Cicada toggle. A new player starts at volume 0.5 whatever position cicada_seek_bar was
        // left at, and keeps it until the slider is moved.
        cicada.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCicadaClick) {
                        isCicadaClick = false
                        cancelAudio(playerCicada)
                        cicada.isSelected = false
                        cicada_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playCicada(cicada_seek_bar)
                        MainActivity.playerList.add(playerCicada!!)
                        isCicadaClick = true
                        cicada.isSelected = true
                        cicada_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Dolphin toggle. The turn-off branch stops and releases the player before it hides
        // dolphin_seek_bar.
        dolphin.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isDolphinClick) {
                        isDolphinClick = false
                        cancelAudio(playerDolphin)
                        dolphin.isSelected = false
                        dolphin_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playDolphin(dolphin_seek_bar)
                        MainActivity.playerList.add(playerDolphin!!)
                        isDolphinClick = true
                        dolphin.isSelected = true
                        dolphin_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Whale toggle. Repeated fast taps are filtered by BtnUtils.isValidClick before
        // isWhaleClick is read.
        whale.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isWhaleClick) {
                        isWhaleClick = false
                        cancelAudio(playerWhale)
                        whale.isSelected = false
                        whale_seek_bar.visibility = View.INVISIBLE
                    } else {

                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playWhale(whale_seek_bar)
                        MainActivity.playerList.add(playerWhale!!)
                        isWhaleClick = true
                        whale.isSelected = true
                        whale_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }

        // Crow toggle, the last of the twelve. A new sound needs its own flag, player field, play
        // method, handler here, cancelAudio call in onDestroy and reset lines in cancelAll.
        crow.setOnClickListener {
            if (BtnUtils.isValidClick()) {
                try {
                    if (isCrowClick) {
                        isCrowClick = false
                        cancelAudio(playerCrow)
                        crow.isSelected = false
                        crow_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.select_sound_num_tips))
                            return@setOnClickListener
                        }

                        playCrow(crow_seek_bar)
                        MainActivity.playerList.add(playerCrow!!)
                        isCrowClick = true
                        crow.isSelected = true
                        crow_seek_bar.visibility = View.VISIBLE
                    }

                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        }


    }

    // Stops one sound and removes it from MainActivity.playerList. Removal comes first so the
    // shared list never holds a released player. The field itself still points at the released
    // instance until the next play call replaces it, so the isXClick flag, not a null check, says
    // whether a sound is on. A null or released player is not in the list and is skipped.
    private fun cancelAudio(player: MediaPlayer?) {

        if (MainActivity.playerList.contains(player)) {
            MainActivity.playerList.remove(player)

            player?.stop()
            // A released instance cannot be started again, so turning the sound back on goes
            // through its play method, which builds a new player.
            player?.release()
        }
    }

    // Creates a fresh looping player for R.raw.sys_bird01 at half volume, links bird01_seek_bar to
    // it and starts it. The caller adds the player to MainActivity.playerList afterwards.
    private fun playBird01(seekBar: SeekBar) {

        // MediaPlayer.create prepares the player synchronously and returns null if creation fails;
        // the ?. calls below then do nothing.
        playerBird01 = MediaPlayer.create(activity, R.raw.sys_bird01)
        // setVolume takes a scale from 0.0 to 1.0 for each channel, so 0.5f on both gives half
        // volume.
        playerBird01?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerBird01 != null) {
                    // Dividing by the Float 100F maps progress to a volume scale: progress 30
                    // gives 0.3f and 100 gives 1.0f. Integer division would turn 30 into 0.
                    val volume = progress / 100F
                    playerBird01?.setVolume(volume, volume)
                }
            }

        })


        playerBird01?.start()
        // Restarting the player from its own completion callback makes the clip loop. mediaPlayer
        // is the player that has just finished.
        playerBird01?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Same setup as playBird01, using R.raw.sys_bird02 and linking bird02_seek_bar to
    // playerBird02.
    private fun playBird02(seekBar: SeekBar) {
        playerBird02 = MediaPlayer.create(activity, R.raw.sys_bird02)
        playerBird02?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerBird02 != null) {
                    // Progress 0 gives volume 0f. The sound then goes silent but keeps playing and
                    // keeps its place in the list.
                    val volume = progress / 100F
                    playerBird02?.setVolume(volume, volume)
                }
            }

        })

        playerBird02?.start()
        // The loop continues until cancelAudio stops and releases this player.
        playerBird02?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Builds the bird03 player from R.raw.sys_bird03. It is used only by the bird03 handler.
    private fun playBird03(seekBar: SeekBar) {

        playerBird03 = MediaPlayer.create(activity, R.raw.sys_bird03)
        playerBird03?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerBird03 != null) {
                    // The null check reads the field when the callback fires, so a slider moved
                    // before any player was created changes nothing.
                    val volume = progress / 100F
                    playerBird03?.setVolume(volume, volume)
                }
            }

        })

        playerBird03?.start()
        playerBird03?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Cricket player from R.raw.sys_cricket, with cricket_seek_bar controlling its volume.
    private fun playCricket(seekBar: SeekBar) {
        playerCricket = MediaPlayer.create(activity, R.raw.sys_cricket)
        playerCricket?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerCricket != null) {
                    // For example, progress 45 sets the volume to 0.45f on both channels.
                    val volume = progress / 100F
                    playerCricket?.setVolume(volume, volume)
                }
            }

        })

        playerCricket?.start()
        playerCricket?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Frog player from R.raw.sys_frog. Starting happens before the completion listener is
    // attached, so looping depends on the clip outlasting these few calls.
    private fun playFrog(seekBar: SeekBar) {
        playerFrog = MediaPlayer.create(activity, R.raw.sys_frog)
        playerFrog?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerFrog != null) {
                    val volume = progress / 100F
                    playerFrog?.setVolume(volume, volume)
                }
            }

        })

        playerFrog?.start()
        playerFrog?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Seagull player, loaded from R.raw.sys_bird. seagull_seek_bar controls its volume.
    private fun playSeagull(seekBar: SeekBar) {
        playerSeagull = MediaPlayer.create(activity, R.raw.sys_bird)
        playerSeagull?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerSeagull != null) {
                    val volume = progress / 100F
                    playerSeagull?.setVolume(volume, volume)
                }
            }

        })

        // start is called only after the volume and slider listener are set up, so the first
        // audible output is already at 0.5.
        playerSeagull?.start()
        playerSeagull?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Wolf player from R.raw.sys_wolf. Each call overwrites playerWolf, so only the newest player
    // is reachable from this fragment.
    private fun playWolf(seekBar: SeekBar) {
        playerWolf = MediaPlayer.create(activity, R.raw.sys_wolf)
        playerWolf?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerWolf != null) {
                    val volume = progress / 100F
                    playerWolf?.setVolume(volume, volume)
                }
            }

        })

        playerWolf?.start()
        playerWolf?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Eagle player from R.raw.sys_eagle, built the same way as the others.
    private fun playEagle(seekBar: SeekBar) {
        playerEagle = MediaPlayer.create(activity, R.raw.sys_eagle)
        playerEagle?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerEagle != null) {
                    // The same volume is sent to the left and right channels, so the slider never
                    // changes the stereo balance.
                    val volume = progress / 100F
                    playerEagle?.setVolume(volume, volume)
                }
            }

        })

        playerEagle?.start()
        playerEagle?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Cicada player from R.raw.sys_cicada, with cicada_seek_bar controlling its volume.
    private fun playCicada(seekBar: SeekBar) {
        playerCicada = MediaPlayer.create(activity, R.raw.sys_cicada)
        playerCicada?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerCicada != null) {
                    val volume = progress / 100F
                    playerCicada?.setVolume(volume, volume)
                }
            }

        })

        playerCicada?.start()
        playerCicada?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Crow player from R.raw.sys_crow. It is used by the crow handler and by no other path.
    private fun playCrow(seekBar: SeekBar) {
        playerCrow = MediaPlayer.create(activity, R.raw.sys_crow)
        playerCrow?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerCrow != null) {
                    val volume = progress / 100F
                    playerCrow?.setVolume(volume, volume)
                }
            }

        })

        playerCrow?.start()
        playerCrow?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Whale player from R.raw.sys_whale. whale_seek_bar is the slider its listener is attached to.
    private fun playWhale(seekBar: SeekBar) {
        playerWhale = MediaPlayer.create(activity, R.raw.sys_whale)
        playerWhale?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerWhale != null) {
                    val volume = progress / 100F
                    playerWhale?.setVolume(volume, volume)
                }
            }

        })

        playerWhale?.start()
        // The listener restarts whichever player completed, not the field, so it keeps looping the
        // right instance even if playerWhale is later replaced.
        playerWhale?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Dolphin player from R.raw.sys_dolphin. It loops until it is cancelled.
    private fun playDolphin(seekBar: SeekBar) {
        playerDolphin = MediaPlayer.create(activity, R.raw.sys_dolphin)
        playerDolphin?.setVolume(0.5f, 0.5f)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (playerDolphin != null) {
                    val volume = progress / 100F
                    playerDolphin?.setVolume(volume, volume)
                }
            }

        })

        playerDolphin?.start()
        playerDolphin?.setOnCompletionListener { mediaPlayer ->
            mediaPlayer.start()
        }
    }

    // Stops and releases every player of this fragment that is still in MainActivity.playerList,
    // so none keeps playing once the fragment is gone. Flags and views are left unchanged.
    override fun onDestroy() {
        // Sounds that were never started or are already off are not in the list, so these calls do
        // nothing for them.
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
        // super.onDestroy runs last, after all of this fragment's players have been released.
        super.onDestroy()
    }

    // This resets the isXClick flags, since MainActivity.stopAllPlay has released every player,
    // and what is on screen: selection is cleared and sliders are hidden. Players and
    // MainActivity.playerList are left as they are. It uses the synthetic view properties, so it
    // must only be called while this fragment's view exists.
    fun cancelAll() {
        // After this reset, the next tap on any button takes the turn-on branch and builds a new
        // player.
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
        bird01.isSelected = false
        bird01_seek_bar.visibility = View.INVISIBLE
        bird02.isSelected = false
        bird02_seek_bar.visibility = View.INVISIBLE
        bird03.isSelected = false
        bird03_seek_bar.visibility = View.INVISIBLE
        cricket.isSelected = false
        cricket_seek_bar.visibility = View.INVISIBLE
        frog.isSelected = false
        frog_seek_bar.visibility = View.INVISIBLE
        seagull.isSelected = false
        seagull_seek_bar.visibility = View.INVISIBLE
        wolf.isSelected = false
        wolf_seek_bar.visibility = View.INVISIBLE
        eagle.isSelected = false
        eagle_seek_bar.visibility = View.INVISIBLE
        cicada.isSelected = false
        cicada_seek_bar.visibility = View.INVISIBLE
        crow.isSelected = false
        crow_seek_bar.visibility = View.INVISIBLE
        whale.isSelected = false
        whale_seek_bar.visibility = View.INVISIBLE
        dolphin.isSelected = false
        dolphin_seek_bar.visibility = View.INVISIBLE
    }

}
