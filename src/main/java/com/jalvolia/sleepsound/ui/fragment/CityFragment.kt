/*
 * Plays twelve nature sounds that the user switches on and off from icons, each looping in its own
 * MediaPlayer with a seek bar for its volume. A tap runs that icon's handler. Switching off clears
 * the flag, then cancelAudio takes the player out of MainActivity.playerList, stops it and
 * releases it, and the seek bar is hidden. Switching on calls a play method that creates and
 * starts a fresh player, which is then added to that list, capped at 8 entries. Each sound keeps a
 * player field and an is...Click flag that must agree with the list, and
 * MainActivity.showHideControl is called after every accepted toggle. onDestroy cancels what the
 * list still holds, while cancelAll resets only flags and views.
 */
package com.jalvolia.sleepsound.ui.fragment

import android.annotation.SuppressLint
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

class CityFragment : Fragment() {
    /**
     * 鸟叫
     */
    private var playerBird01: MediaPlayer? = null
    /**
     * Like playerBird01, each player field stays null until its sound is first switched on; after
     * cancelAudio it still points at the released player until the next play method replaces it,
     * so the matching flag, not a null check, tells whether the sound is on.
     */
    private var playerBird02: MediaPlayer? = null
    private var playerBird03: MediaPlayer? = null

    /**
     * 蟋蟀叫声
     */
    private var playerCricket: MediaPlayer? = null

    /**
     * 蛙叫
     */
    private var playerFrog: MediaPlayer? = null

    /**
     * 海鸥叫声
     */
    private var playerSeagull: MediaPlayer? = null

    /**
     * 狼叫声音
     */
    private var playerWolf: MediaPlayer? = null

    /**
     * 鹰叫声音
     */
    private var playerEagle: MediaPlayer? = null

    /**
     * 蝉叫
     */
    private var playerCicada: MediaPlayer? = null

    /**
     * 乌鸦
     */
    private var playerCrow: MediaPlayer? = null

    /**
     * 鲸鱼
     */
    private var playerWhale: MediaPlayer? = null

    /**
     * 海豚
     */
    private var playerDolphin: MediaPlayer? = null

    /**
     * A flag is set by its click handler after the player was started and added to
     * MainActivity.playerList, and cleared before cancelAudio. The handler reads it to choose
     * between starting and cancelling; if a flag were true while the list no longer held the
     * player, the next tap would skip cancelAudio's work and only reset the icon and seek bar.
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


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.layout_content_city, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews looks every view up through requireView(), which only succeeds once
        // onCreateView has returned a view, so the listeners are wired here and not in onCreate.
        initViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // All twelve icons get a handler of the same shape: drop rejected clicks, toggle the sound
        // off or on, then call MainActivity. A change to one handler usually has to be made in all
        // twelve, in the matching play method, in onDestroy and in cancelAll.
        requireView().findViewById<ImageView>(R.id.bird01).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // BtnUtils.isValidClick is checked before any state is read, so a rejected tap
                // leaves the flag, the player and the views as they were.
                if (!BtnUtils.isValidClick()) {
                    return
                }
                // Any exception below is caught and dropped, including a failed cast of activity
                // to MainActivity or the !! after playBird01. Steps that ran before the throw keep
                // their effect, and steps after it are skipped.
                try {
                    // Off branch: the flag is cleared first, then the player is cancelled, and the
                    // icon and seek bar return to their idle look.
                    if (isBird01Click) {
                        isBird01Click = false
                        // playerBird01 still holds the released player afterwards; it is never
                        // started again, because the on branch always builds a new one through
                        // playBird01.
                        cancelAudio(playerBird01)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.bird01)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar)
                        // INVISIBLE rather than GONE keeps the seek bar's space in the layout
                        // while it is hidden.
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        // The list lives on MainActivity, so the cap counts every player in it,
                        // not just this fragment's. With 8 entries already there, the tap is
                        // refused. The check comes before playBird01, so a refused tap creates no
                        // player.
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            // Returning here also skips showHideControl, since nothing changed.
                            return
                        }
                        // playBird01 replaces playerBird01 with a newly created, started player
                        // and rebinds this seek bar to it.
                        playBird01(requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar))
                        // The add comes after playBird01 has assigned the new instance; adding
                        // first would put the old, released player into the list.
                        // MediaPlayer.create returns null when the resource cannot be prepared;
                        // then the !! throws here, and the flag, icon and seek bar keep their off
                        // state.
                        MainActivity.playerList.add(playerBird01!!)
                        // The flag is set after the add, so in this handler it becomes true only
                        // once the list holds the player.
                        isBird01Click = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.bird01)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        // Same toggle as the bird01 handler, but bound to bird02, playerBird02, isBird02Click and
        // bird02_seek_bar. The view ids, the field, the flag and the play method must all name the
        // same sound.
        requireView().findViewById<ImageView>(R.id.bird02).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isBird02Click) {
                        isBird02Click = false
                        cancelAudio(playerBird02)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.bird02)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        // The cap is a plain size check on the shared list, so switching any sound
                        // off frees a slot for another.
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playBird02(requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar))
                        MainActivity.playerList.add(playerBird02!!)
                        isBird02Click = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.bird02)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        // If BtnUtils accepts two taps in a row, the first starts playerBird03 and sets
        // isBird03Click, so the second cancels that same player.
        requireView().findViewById<ImageView>(R.id.bird03).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isBird03Click) {
                        isBird03Click = false
                        cancelAudio(playerBird03)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.bird03)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playBird03(requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar))
                        MainActivity.playerList.add(playerBird03!!)
                        isBird03Click = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.bird03)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        // The cricket handler and those after it follow the bird01 pattern, each with its own
        // player, flag, icon and seek bar.
        requireView().findViewById<ImageView>(R.id.cricket).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isCricketClick) {
                        isCricketClick = false
                        cancelAudio(playerCricket)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.cricket)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playCricket(requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar))
                        MainActivity.playerList.add(playerCricket!!)
                        isCricketClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.cricket)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        requireView().findViewById<ImageView>(R.id.frog).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isFrogClick) {
                        isFrogClick = false
                        cancelAudio(playerFrog)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.frog)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playFrog(requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar))
                        MainActivity.playerList.add(playerFrog!!)
                        isFrogClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.frog)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        requireView().findViewById<ImageView>(R.id.seagull).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isSeagullClick) {
                        isSeagullClick = false
                        cancelAudio(playerSeagull)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.seagull)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playSeagull(requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar))
                        MainActivity.playerList.add(playerSeagull!!)
                        isSeagullClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.seagull)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        requireView().findViewById<ImageView>(R.id.wolf).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isWolfClick) {
                        isWolfClick = false
                        cancelAudio(playerWolf)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.wolf)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playWolf(requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar))
                        MainActivity.playerList.add(playerWolf!!)
                        isWolfClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.wolf)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        requireView().findViewById<ImageView>(R.id.eagle).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isEagleClick) {
                        isEagleClick = false
                        cancelAudio(playerEagle)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.eagle)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playEagle(requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar))
                        MainActivity.playerList.add(playerEagle!!)
                        isEagleClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.eagle)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        requireView().findViewById<ImageView>(R.id.cicada).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isCicadaClick) {
                        isCicadaClick = false
                        cancelAudio(playerCicada)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.cicada)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playCicada(requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar))
                        MainActivity.playerList.add(playerCicada!!)
                        isCicadaClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.cicada)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e :Exception){

                }

            }
        })

        requireView().findViewById<ImageView>(R.id.dolphin).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }

                // This handler and the whale and crow ones catch java.lang.Exception, which is the
                // same type as Kotlin's Exception used by the other handlers.
                try {
                    if (isDolphinClick) {
                        isDolphinClick = false
                        cancelAudio(playerDolphin)
                        // The icon is looked up again through requireView() rather than taken from
                        // the clicked View v; both refer to R.id.dolphin.
                        val imgIcon = requireView().findViewById<ImageView>(R.id.dolphin)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playDolphin(requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar))
                        MainActivity.playerList.add(playerDolphin!!)
                        isDolphinClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.dolphin)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e: java.lang.Exception){

                }

            }
        })

        requireView().findViewById<ImageView>(R.id.whale).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                try {
                    if (isWhaleClick) {
                        isWhaleClick = false
                        cancelAudio(playerWhale)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.whale)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playWhale(requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar))
                        MainActivity.playerList.add(playerWhale!!)
                        isWhaleClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.whale)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e: java.lang.Exception){

                }

            }
        })

        requireView().findViewById<ImageView>(R.id.crow).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }

                try {
                    if (isCrowClick) {
                        isCrowClick = false
                        cancelAudio(playerCrow)
                        val imgIcon = requireView().findViewById<ImageView>(R.id.crow)
                        imgIcon.isSelected = false
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar)
                        seekBar.visibility = View.INVISIBLE
                    } else {
                        if (MainActivity.playerList.size >= 8) {
                            ToastUtils.showShort(getString(R.string.custom_mix_max))
                            return
                        }
                        playCrow(requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar))
                        MainActivity.playerList.add(playerCrow!!)
                        isCrowClick = true
                        val imgIcon = requireView().findViewById<ImageView>(R.id.crow)
                        imgIcon.isSelected = true
                        val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar)
                        seekBar.visibility = View.VISIBLE
                    }
                    (activity as MainActivity).showHideControl()
                }catch (e: java.lang.Exception){

                }

            }
        })

    }

    /**
     * Takes a player out of the shared mix, then stops and releases it. A null player is skipped,
     * and so is one the list no longer holds: it was released already and would throw on stop. A
     * released player cannot be started again, so callers must create a new one before playing
     * that sound.
     */
    private fun cancelAudio(player: MediaPlayer?) {
        if (MainActivity.playerList.contains(player)) {
            // The player leaves the list before stop and release run. So even if either call
            // throws, it no longer counts toward the cap of 8, and a later cancelAudio on it skips
            // the whole block.
            MainActivity.playerList.remove(player)
            if (null != player) {
                player.stop()
            }
            if (null != player) {
                player.release()
            }
        }
    }

    /**
     * 鸟叫
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playBird01(seekBar: SeekBar) {
        // MediaPlayer.create loads and prepares the raw resource synchronously and returns null if
        // that fails, which is why each later call uses ?.. It uses activity as the context, so
        // the fragment must be attached when this runs.
        playerBird01 = MediaPlayer.create(activity, R.raw.bird01)
        // The player starts at half volume, 0.5 on both channels, until the seek bar reports a
        // change.
        playerBird01?.setVolume(0.5f, 0.5f)
        // Setting a listener replaces the one from an earlier play, so the seek bar always drives
        // the newest player. The lambda reads playerBird01 at each change instead of capturing one
        // instance.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress maps linearly to volume on both channels: progress 30 gives 0.3f,
                // progress 100 gives 1.0f. Dividing by 100.0f keeps the result a float; integer
                // division would give only 0 or 1.
                playerBird01?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerBird01?.start()
        // Starting again on completion loops the clip from its beginning, until cancelAudio stops
        // and releases the player.
        playerBird01?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 鸟叫
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playBird02(seekBar: SeekBar) {
        // The handler only calls this from the off state. Calling it while isBird02Click is true
        // would overwrite playerBird02 and leave the earlier player looping, with no field
        // pointing to it.
        playerBird02 = MediaPlayer.create(activity, R.raw.bird02)
        playerBird02?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerBird02?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerBird02?.start()
        playerBird02?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 鸟叫
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playBird03(seekBar: SeekBar) {
        // Each play method writes only its own field and binds only the seek bar it is given, so
        // several sounds can loop at once, each at its own volume.
        playerBird03 = MediaPlayer.create(activity, R.raw.bird03)
        playerBird03?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerBird03?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerBird03?.start()
        playerBird03?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 蟋蟀
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playCricket(seekBar: SeekBar) {
        playerCricket = MediaPlayer.create(activity, R.raw.cricket)
        playerCricket?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerCricket?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerCricket?.start()
        playerCricket?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 蛙
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playFrog(seekBar: SeekBar) {
        playerFrog = MediaPlayer.create(activity, R.raw.frog)
        playerFrog?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerFrog?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerFrog?.start()
        playerFrog?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 海鸥
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playSeagull(seekBar: SeekBar) {
        playerSeagull = MediaPlayer.create(activity, R.raw.seagull)
        playerSeagull?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerSeagull?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerSeagull?.start()
        playerSeagull?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 狼
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playWolf(seekBar: SeekBar) {
        playerWolf = MediaPlayer.create(activity, R.raw.wolf)
        playerWolf?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerWolf?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerWolf?.start()
        playerWolf?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 鹰
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playEagle(seekBar: SeekBar) {
        playerEagle = MediaPlayer.create(activity, R.raw.eagle)
        playerEagle?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerEagle?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerEagle?.start()
        playerEagle?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 蝉
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playCicada(seekBar: SeekBar) {
        playerCicada = MediaPlayer.create(activity, R.raw.cicada)
        playerCicada?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerCicada?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerCicada?.start()
        playerCicada?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 乌鸦
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playCrow(seekBar: SeekBar) {
        playerCrow = MediaPlayer.create(activity, R.raw.crow)
        playerCrow?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerCrow?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerCrow?.start()
        playerCrow?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 鲸鱼
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playWhale(seekBar: SeekBar) {
        playerWhale = MediaPlayer.create(activity, R.raw.whale)
        playerWhale?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerWhale?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerWhale?.start()
        playerWhale?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * 海豚
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun playDolphin(seekBar: SeekBar) {
        // The seek bar passed in must be the dolphin one; passing another sound's bar would
        // replace that bar's listener, and it would then change the dolphin's volume.
        playerDolphin = MediaPlayer.create(activity, R.raw.dolphin)
        playerDolphin?.setVolume(0.5f, 0.5f)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                playerDolphin?.setVolume(progress / 100.0f, progress / 100.0f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        playerDolphin?.start()
        playerDolphin?.setOnCompletionListener { mp -> mp.start() }
    }

    /**
     * Cancels every sound that MainActivity.playerList still holds, so none keeps looping once the
     * fragment is gone. Players already cancelled are skipped, and the call order does not matter.
     * Flags and views are not reset, since the fragment is being destroyed.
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
     * the selection visuals: every icon is unselected and every seek bar hidden. Players and
     * MainActivity.playerList are not changed here.
     * requireView() throws if the fragment has no view, so this may only be called while the view
     * exists.
     */
    fun cancelAll() {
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
        // Each icon and seek bar pair is reset the same way the off branch of its click handler
        // resets it.
        val imgIcon01 = requireView().findViewById<ImageView>(R.id.bird01)
        imgIcon01.isSelected = false
        val seekBar01 = requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar)
        seekBar01.visibility = View.INVISIBLE


        val imgIcon02 = requireView().findViewById<ImageView>(R.id.bird02)
        imgIcon02.isSelected = false
        val seekBar02 = requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar)
        seekBar02.visibility = View.INVISIBLE

        val imgIcon03 = requireView().findViewById<ImageView>(R.id.bird03)
        imgIcon03.isSelected = false
        val seekBar03 = requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar)
        seekBar03.visibility = View.INVISIBLE

        val imgIconCricket = requireView().findViewById<ImageView>(R.id.cricket)
        imgIconCricket.isSelected = false
        val seekBarCricket = requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar)
        seekBarCricket.visibility = View.INVISIBLE

        val imgIconFrog = requireView().findViewById<ImageView>(R.id.frog)
        imgIconFrog.isSelected = false
        val seekBarFrog = requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar)
        seekBarFrog.visibility = View.INVISIBLE

        val imgIconSeagull = requireView().findViewById<ImageView>(R.id.seagull)
        imgIconSeagull.isSelected = false
        val seekBarSeagull = requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar)
        seekBarSeagull.visibility = View.INVISIBLE

        val imgIconWolf = requireView().findViewById<ImageView>(R.id.wolf)
        imgIconWolf.isSelected = false
        val seekBarWolf = requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar)
        seekBarWolf.visibility = View.INVISIBLE

        val imgIconEagle = requireView().findViewById<ImageView>(R.id.eagle)
        imgIconEagle.isSelected = false
        val seekBarEagle = requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar)
        seekBarEagle.visibility = View.INVISIBLE

        val imgIconCicada = requireView().findViewById<ImageView>(R.id.cicada)
        imgIconCicada.isSelected = false
        val seekBarCicada = requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar)
        seekBarCicada.visibility = View.INVISIBLE

        val imgIconCrow = requireView().findViewById<ImageView>(R.id.crow)
        imgIconCrow.isSelected = false
        val seekBarCrow = requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar)
        seekBarCrow.visibility = View.INVISIBLE

        val imgIconWhale = requireView().findViewById<ImageView>(R.id.whale)
        imgIconWhale.isSelected = false
        val seekBarWhale = requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar)
        seekBarWhale.visibility = View.INVISIBLE

        val imgIconDolphin = requireView().findViewById<ImageView>(R.id.dolphin)
        imgIconDolphin.isSelected = false
        val seekBarDolphin = requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar)
        seekBarDolphin.visibility = View.INVISIBLE

    }


    companion object {
        /**
         * Takes no arguments and sets no Bundle, so a new fragment starts with every flag false
         * and every player null.
         */
        fun newInstance(): CityFragment {
            return CityFragment()
        }
    }
}
