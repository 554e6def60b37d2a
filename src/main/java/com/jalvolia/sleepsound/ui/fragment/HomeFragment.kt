/*
 * Lets the user toggle twelve looping sounds on and off, each with its own volume bar. A click on
 * a sound button either stops and releases that sound's MediaPlayer, or creates and starts one
 * through the matching play method and adds it to the shared MainActivity.playerList, which may
 * hold at most 8 players. Each sound keeps a boolean flag and a MediaPlayer field, and these
 * change together with the button's selected state and the bar's visibility. After each accepted
 * toggle, the host MainActivity's showHideControl is called. onDestroy stops whatever is still in
 * the shared list, and the public cancelAll resets the flags and views without touching any
 * player.
 */
package com.jalvolia.sleepsound.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.fragment.app.Fragment
import com.jalvolia.sleepsound.R
import com.jalvolia.sleepsound.commons.util.BtnUtils
import com.jalvolia.sleepsound.commons.util.ToastUtils
import com.jalvolia.sleepsound.ui.activity.MainActivity
import kotlinx.android.synthetic.main.layout_fragment_home_sound.view.*

/**
 * @desc 首页-HomeFragment
 */
class HomeFragment : Fragment() {

    // One on/off flag per sound, and it decides which branch that sound's click handler takes. A
    // flag becomes true only after the player was created, started and added to
    // MainActivity.playerList. It becomes false when the sound is stopped by a click or when
    // cancelAll runs.
    private var isBird01Click = false
    private var isBird02Click = false
    private var isBird03Click = false
    private var isCricketClick = false
    private var isFrogClick = false
    private var isSeagullClick = false
    private var isWolfClick = false
    private var isEagleClick = false
    private var isCicadaClick = false
    private var isDolphinClick = false
    private var isWhaleClick = false
    private var isCrowClick = false

    // Holds the most recent player created for each sound, or null before the first start. Nothing
    // sets it back to null after a stop or onDestroy; the next start overwrites it with a new
    // instance.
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

    companion object {
        /**
         * Plain factory that sets no arguments, so every new instance starts with all flags false
         * and all player fields null.
         */
        fun newInstance() = HomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_fragment_home_sound, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs here and not earlier because it reads every button through requireView(),
        // which throws until onCreateView has returned a view.
        initViews()
    }

    /**
     * 初始化views
     */
    private fun initViews() {
        // Toggle for the bird01 sound. The eleven handlers below repeat these steps, each with its
        // own flag, player, button and seek bar.
        requireView().bird01.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When BtnUtils.isValidClick() returns false the click is dropped before anything
                // changes, so a rejected click neither starts nor stops the sound.
                if (!BtnUtils.isValidClick()) {
                    return
                }
                // Any exception in this block is caught and ignored, and steps already done stay
                // done. For example, if activity is null or is not a MainActivity, the cast before
                // showHideControl throws after the toggle has already happened, so the host
                // controls are not updated for that click.
                try {
                    // The flag, not the button's selected state, chooses the branch; both are
                    // written in the same branch so they stay in step.
                    if (isBird01Click) {
                        isBird01Click = false
                        // cancelAudio takes the player out of MainActivity.playerList, which frees
                        // one of the 8 slots for another sound.
                        cancelAudio(playerBird01)
                        requireView().bird01.isSelected = false
                        // INVISIBLE rather than GONE keeps the bar's space in the layout while it
                        // is hidden.
                        requireView().bird01_seek_bar.visibility = View.INVISIBLE
                    } else {
                        // The cap counts every entry in the shared MainActivity.playerList. With 8
                        // entries, a ninth start shows the toast and returns before
                        // showHideControl is called. Stopping one sound first drops the size to 7
                        // and lets one more start.
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        // A new player is created and started on every turn-on; the previous
                        // instance in playerBird01, if any, was released when the sound was last
                        // stopped by a click.
                        playBird01(requireView().bird01_seek_bar)
                        // The !! throws if MediaPlayer.create returned null. The catch then
                        // swallows the exception, so the flag, the selected state and the visible
                        // bar are set only when a player exists and has entered the list.
                        MainActivity.playerList.add(playerBird01!!)
                        isBird01Click = true
                        requireView().bird01.isSelected = true
                        requireView().bird01_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        })

        // Same toggle as bird01, bound to the bird02 button, isBird02Click and playerBird02.
        requireView().bird02.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isBird02Click) {
                        isBird02Click = false
                        // Turning a sound off never checks the 8-player cap, so stopping works
                        // even when the list is full.
                        cancelAudio(playerBird02)
                        requireView().bird02.isSelected = false
                        requireView().bird02_seek_bar.visibility = View.INVISIBLE
                    } else {
                        // The cap is checked before playBird02 runs, so a full list creates no
                        // player and leaves the button unselected.
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playBird02(requireView().bird02_seek_bar)
                        MainActivity.playerList.add(playerBird02!!)
                        isBird02Click = true
                        requireView().bird02.isSelected = true
                        requireView().bird02_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for bird03, following the bird01 steps with isBird03Click and playerBird03.
        requireView().bird03.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isBird03Click) {
                        isBird03Click = false
                        cancelAudio(playerBird03)
                        requireView().bird03.isSelected = false
                        requireView().bird03_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playBird03(requireView().bird03_seek_bar)
                        // The player joins MainActivity.playerList only after playBird03 has
                        // started it, so every entry this handler adds is already playing.
                        MainActivity.playerList.add(playerBird03!!)
                        isBird03Click = true
                        requireView().bird03.isSelected = true
                        requireView().bird03_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {

                }
            }
        })

        // Toggle for the cricket button, with isCricketClick and playerCricket.
        requireView().cricket.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isCricketClick) {
                        isCricketClick = false
                        cancelAudio(playerCricket)
                        requireView().cricket.isSelected = false
                        requireView().cricket_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        // playCricket runs before the add, so playerCricket already holds the new
                        // instance when the !! reads it.
                        playCricket(requireView().cricket_seek_bar)
                        MainActivity.playerList.add(playerCricket!!)
                        isCricketClick = true
                        requireView().cricket.isSelected = true
                        requireView().cricket_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for the frog button, with isFrogClick and playerFrog.
        requireView().frog.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isFrogClick) {
                        isFrogClick = false
                        // The off branch clears the flag before cancelAudio. If cancelAudio
                        // throws, the flag is already false while the button stays selected.
                        cancelAudio(playerFrog)
                        requireView().frog.isSelected = false
                        requireView().frog_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playFrog(requireView().frog_seek_bar)
                        MainActivity.playerList.add(playerFrog!!)
                        isFrogClick = true
                        requireView().frog.isSelected = true
                        requireView().frog_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for the seagull button, with isSeagullClick and playerSeagull.
        requireView().seagull.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isSeagullClick) {
                        isSeagullClick = false
                        cancelAudio(playerSeagull)
                        requireView().seagull.isSelected = false
                        requireView().seagull_seek_bar.visibility = View.INVISIBLE
                    } else {
                        // With 7 players in the list, starting seagull brings the list to 8, and
                        // any further start is refused until one sound stops.
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playSeagull(requireView().seagull_seek_bar)
                        MainActivity.playerList.add(playerSeagull!!)
                        isSeagullClick = true
                        requireView().seagull.isSelected = true
                        requireView().seagull_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for the wolf button, with isWolfClick and playerWolf.
        requireView().wolf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isWolfClick) {
                        isWolfClick = false
                        cancelAudio(playerWolf)
                        requireView().wolf.isSelected = false
                        requireView().wolf_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playWolf(requireView().wolf_seek_bar)
                        MainActivity.playerList.add(playerWolf!!)
                        isWolfClick = true
                        requireView().wolf.isSelected = true
                        requireView().wolf_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for the eagle button, with isEagleClick and playerEagle.
        requireView().eagle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isEagleClick) {
                        isEagleClick = false
                        cancelAudio(playerEagle)
                        requireView().eagle.isSelected = false
                        requireView().eagle_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playEagle(requireView().eagle_seek_bar)
                        MainActivity.playerList.add(playerEagle!!)
                        isEagleClick = true
                        requireView().eagle.isSelected = true
                        requireView().eagle_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for the cicada button, with isCicadaClick and playerCicada.
        requireView().cicada.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isCicadaClick) {
                        isCicadaClick = false
                        cancelAudio(playerCicada)
                        requireView().cicada.isSelected = false
                        requireView().cicada_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playCicada(requireView().cicada_seek_bar)
                        MainActivity.playerList.add(playerCicada!!)
                        isCicadaClick = true
                        requireView().cicada.isSelected = true
                        requireView().cicada_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for the dolphin button, with isDolphinClick and playerDolphin.
        requireView().dolphin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isDolphinClick) {
                        isDolphinClick = false
                        cancelAudio(playerDolphin)
                        requireView().dolphin.isSelected = false
                        requireView().dolphin_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playDolphin(requireView().dolphin_seek_bar)
                        MainActivity.playerList.add(playerDolphin!!)
                        isDolphinClick = true
                        requireView().dolphin.isSelected = true
                        requireView().dolphin_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for the whale button, with isWhaleClick and playerWhale.
        requireView().whale.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isWhaleClick) {
                        isWhaleClick = false
                        cancelAudio(playerWhale)
                        requireView().whale.isSelected = false
                        requireView().whale_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        playWhale(requireView().whale_seek_bar)
                        MainActivity.playerList.add(playerWhale!!)
                        isWhaleClick = true
                        requireView().whale.isSelected = true
                        requireView().whale_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })

        // Toggle for the crow button, with isCrowClick and playerCrow, the last of the twelve
        // handlers.
        requireView().crow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isCrowClick) {
                        isCrowClick = false
                        cancelAudio(playerCrow)
                        requireView().crow.isSelected = false
                        requireView().crow_seek_bar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) { //播放列表元素个数不能多余8个
                            ToastUtils.showShort(getString(R.string.add_too_much_sound))
                            return
                        }
                        // Like the other handlers, this one calls its own play method, so the crow
                        // button always controls the aacrow resource.
                        playCrow(requireView().crow_seek_bar)
                        MainActivity.playerList.add(playerCrow!!)
                        isCrowClick = true
                        requireView().crow.isSelected = true
                        requireView().crow_seek_bar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * 取消播放
     */
    private fun cancelAudio(player: MediaPlayer?) {
        // The player is removed from the shared list before it is released, so nothing reading
        // playerList meets a released player. A null or already released player is not in the
        // list and is skipped, since a released player throws on stop.
        if (MainActivity.playerList.contains(player)) {
            MainActivity.playerList.remove(player)
            // stop comes before release. The field that was passed in still points at this
            // released instance afterwards.
            player?.stop()
            player?.release()
        }
    }

    /**
     * 鸟叫声1
     */
    private fun playBird01(bar: SeekBar) {
        // MediaPlayer.create prepares the raw resource before returning and returns null if that
        // fails. With null, every ?. call below is skipped, and the caller's !! then throws.
        playerBird01 = MediaPlayer.create(activity, R.raw.aabird01)
        // The sound starts at half volume on both channels. The bar's progress is not set here, so
        // the sound stays at 0.5 until the bar is moved.
        playerBird01?.setVolume(0.5F, 0.5F)
        // Each start replaces the bar's listener. The listener reads the playerBird01 field rather
        // than a captured local, so it always drives the newest player.
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerBird01) {
                    // Divides progress by 100 to reach MediaPlayer's 0.0 to 1.0 volume range:
                    // progress 30 gives 0.3f, and progress 100 gives 1.0f.
                    val v = progress / 100.0f
                    // Left and right get the same value, so moving the bar changes loudness
                    // without panning.
                    playerBird01?.setVolume(v, v)
                }
            }

            // Touch start and stop need no action. Volume follows every progress change, whether
            // it comes from the user or from code, because fromUser is not checked.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Playback starts before the completion listener is attached.
        playerBird01?.start()
        // Calling start() from the completion callback plays the clip again from the beginning, so
        // the sound loops until cancelAudio stops it.
        playerBird01?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 鸟叫声2
     */
    private fun playBird02(bar: SeekBar) {
        // Same setup as playBird01 for aabird02: half volume, a bar listener bound to
        // playerBird02, then start and loop on completion.
        playerBird02 = MediaPlayer.create(activity, R.raw.aabird02)
        playerBird02?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                // This check covers the case where create returned null and the bar is still
                // moved.
                if (null != playerBird02) {
                    val v = progress / 100.0f
                    playerBird02?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerBird02?.start()
        playerBird02?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 鸟叫声3
     */
    private fun playBird03(bar: SeekBar) {
        // Same setup as playBird01 for aabird03, with the bar and the loop bound to playerBird03.
        playerBird03 = MediaPlayer.create(activity, R.raw.aabird03)
        playerBird03?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerBird03) {
                    val v = progress / 100.0f
                    playerBird03?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerBird03?.start()
        playerBird03?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 蟋蟀
     */
    private fun playCricket(bar: SeekBar) {
        // Same setup as playBird01 for aacricket, bound to playerCricket.
        playerCricket = MediaPlayer.create(activity, R.raw.aacricket)
        playerCricket?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerCricket) {
                    // For example, progress 75 sets 0.75f on both channels of the cricket player.
                    val v = progress / 100.0f
                    playerCricket?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerCricket?.start()
        playerCricket?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 青蛙
     */
    private fun playFrog(bar: SeekBar) {
        // Same setup as playBird01 for aafrog, bound to playerFrog.
        playerFrog = MediaPlayer.create(activity, R.raw.aafrog)
        playerFrog?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerFrog) {
                    val v = progress / 100.0f
                    playerFrog?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerFrog?.start()
        playerFrog?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 海鸥
     */
    private fun playSeagull(bar: SeekBar) {
        // Same setup as playBird01 for aaseagull, bound to playerSeagull.
        playerSeagull = MediaPlayer.create(activity, R.raw.aaseagull)
        playerSeagull?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerSeagull) {
                    val v = progress / 100.0f
                    playerSeagull?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerSeagull?.start()
        playerSeagull?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 狼
     */
    private fun playWolf(bar: SeekBar) {
        // Same setup as playBird01 for aawolf, bound to playerWolf.
        playerWolf = MediaPlayer.create(activity, R.raw.aawolf)
        playerWolf?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerWolf) {
                    val v = progress / 100.0f
                    playerWolf?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // The wolf sound starts at the 0.5 volume set above, whatever position the bar shows.
        playerWolf?.start()
        playerWolf?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 鹰
     */
    private fun playEagle(bar: SeekBar) {
        // Same setup as playBird01 for aaeagle, bound to playerEagle.
        playerEagle = MediaPlayer.create(activity, R.raw.aaeagle)
        playerEagle?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerEagle) {
                    val v = progress / 100.0f
                    playerEagle?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerEagle?.start()
        playerEagle?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 知了
     */
    private fun playCicada(bar: SeekBar) {
        // Same setup as playBird01 for aacicada, bound to playerCicada.
        playerCicada = MediaPlayer.create(activity, R.raw.aacicada)
        playerCicada?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerCicada) {
                    val v = progress / 100.0f
                    playerCicada?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerCicada?.start()
        playerCicada?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 乌鸦
     */
    private fun playCrow(bar: SeekBar) {
        // Same setup as playBird01 for aacrow, bound to playerCrow.
        playerCrow = MediaPlayer.create(activity, R.raw.aacrow)
        playerCrow?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerCrow) {
                    val v = progress / 100.0f
                    playerCrow?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerCrow?.start()
        playerCrow?.setOnCompletionListener {
            // The restart loops the crow clip, as in every other play method.
            it.start()
        }
    }

    /**
     * 鲸鱼
     */
    private fun playWhale(bar: SeekBar) {
        // Same setup as playBird01 for aawhale, bound to playerWhale.
        playerWhale = MediaPlayer.create(activity, R.raw.aawhale)
        playerWhale?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerWhale) {
                    val v = progress / 100.0f
                    playerWhale?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerWhale?.start()
        playerWhale?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * 海豚
     */
    private fun playDolphin(bar: SeekBar) {
        // Same setup as playBird01 for aadolphin, bound to playerDolphin.
        playerDolphin = MediaPlayer.create(activity, R.raw.aadolphin)
        playerDolphin?.setVolume(0.5F, 0.5F)
        bar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { //当进度发生变化调用
                if (null != playerDolphin) {
                    val v = progress / 100.0f
                    playerDolphin?.setVolume(v, v)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        playerDolphin?.start()
        playerDolphin?.setOnCompletionListener {
            it.start()
        }
    }

    override fun onDestroy() {
        // Stops this fragment's players before super.onDestroy. Each call acts only on a player
        // still in MainActivity.playerList, so sounds that are off or were never started are
        // skipped. The order of these calls does not matter because each touches only its own
        // player.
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
        // The flags and views are not reset here, because the fragment and its fields are being
        // discarded.
        super.onDestroy()
    }

    /**
     * 重置全部声音的选中状态并隐藏音量条
     */
    fun cancelAll() {
        // MainActivity.stopAllPlay has released every player, so the flags and the views are
        // reset. The players and MainActivity.playerList stay as they are. requireView() throws if
        // the fragment has no view.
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
        // Each button-and-bar pair below mirrors the off branch of its click handler but does not
        // call cancelAudio. With every flag false, the next click on any sound takes the start
        // branch and creates a new player.
        requireView().bird01.isSelected = false
        requireView().bird01_seek_bar.visibility = View.INVISIBLE

        requireView().bird02.isSelected = false
        requireView().bird02_seek_bar.visibility = View.INVISIBLE

        requireView().bird03.isSelected = false
        requireView().bird03_seek_bar.visibility = View.INVISIBLE

        requireView().cricket.isSelected = false
        requireView().cricket_seek_bar.visibility = View.INVISIBLE

        requireView().frog.isSelected = false
        requireView().frog_seek_bar.visibility = View.INVISIBLE

        requireView().seagull.isSelected = false
        requireView().seagull_seek_bar.visibility = View.INVISIBLE

        requireView().wolf.isSelected = false
        requireView().wolf_seek_bar.visibility = View.INVISIBLE

        requireView().eagle.isSelected = false
        requireView().eagle_seek_bar.visibility = View.INVISIBLE

        requireView().cicada.isSelected = false
        requireView().cicada_seek_bar.visibility = View.INVISIBLE

        requireView().crow.isSelected = false
        requireView().crow_seek_bar.visibility = View.INVISIBLE

        requireView().whale.isSelected = false
        requireView().whale_seek_bar.visibility = View.INVISIBLE

        requireView().dolphin.isSelected = false
        // Dolphin is the last of the twelve pairs; the reset order has no effect because each pair
        // touches only its own views.
        requireView().dolphin_seek_bar.visibility = View.INVISIBLE
    }
}
