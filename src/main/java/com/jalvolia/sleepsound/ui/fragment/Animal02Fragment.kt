/*
 * Plays looping animal sounds that the user toggles from a grid of twelve icons, each with its own
 * seek bar for volume. A click on an icon either starts a fresh MediaPlayer and registers it in
 * the shared MainActivity.playerList, or cancels the running one through cancelAudio. Starting is
 * refused once that shared list holds 8 players. For each sound, the click flag, the icon's
 * selected state, the seek bar's visibility and list membership change together. onDestroy and
 * cancelAll undo them from two sides: onDestroy releases the players still listed, while cancelAll
 * only resets flags and views.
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

class Animal02Fragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, so every instance starts with all flags false and all players null.
         */
        fun newInstance() = Animal02Fragment()
    }

    /**
     * One toggle flag per icon. true means the last accepted click started that sound, so the next
     * accepted click on the same icon takes the cancel branch. Only the click handlers set a flag
     * to true; cancelAll resets them all.
     */
    private var isBird01Click = false
    private var isBird02Click = false
    private var isBird03Click = false
    private var isCricketClick = false
    private var isFrogClick = false
    private var isSeagullClick = false
    private var isEagleClick = false
    private var isWolfClick = false
    private var isCicadaClick = false
    private var isDolphinClick = false
    private var isWhaleClick = false
    private var isCrowClick = false

    /**
     * One player per icon, assigned by the matching play method on each start. After a cancel the
     * field still holds the released player until the next start replaces it, so list membership,
     * not nullness, tells whether a player is live.
     */
    private var playerBird01: MediaPlayer? = null
    private var playerBird02: MediaPlayer? = null
    private var playerBird03: MediaPlayer? = null
    private var playerCricket: MediaPlayer? = null
    private var playerCrow: MediaPlayer? = null
    private var playerFrog: MediaPlayer? = null
    private var playerEagle: MediaPlayer? = null
    private var playerWolf: MediaPlayer? = null
    private var playerSeagull: MediaPlayer? = null
    private var playerCicada: MediaPlayer? = null
    private var playerDolphin: MediaPlayer? = null
    private var playerWhale: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the inflated view to the fragment machinery; attaching it
        // here as well would add it to the container twice.
        return inflater.inflate(R.layout.fragment_animal02, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews looks everything up through requireView, so it can only run once the view
        // exists, which is why it sits here and not in onCreate.
        initViews()
    }

    private fun initViews() {
        // Each of the twelve listeners below follows the same toggle, differing only in the icon
        // id, seek bar id, flag, player field and play method. Views are looked up again on every
        // use rather than cached.
        requireView().findViewById<ImageView>(R.id.bird01).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A click that BtnUtils.isValidClick rejects is dropped before the try block, so
                // nothing changes: no flag, view, player or list.
                if (BtnUtils.isValidClick()) {
                    try {
                        // The flag alone picks the branch; the icon's selected state is only set
                        // to mirror it and is never read back.
                        if (isBird01Click) {
                            isBird01Click = false
                            // cancelAudio stops and releases only if the player is still listed,
                            // so cancelling after the activity has already cleared the list just
                            // resets the flag and views.
                            cancelAudio(playerBird01)
                            requireView().findViewById<ImageView>(R.id.bird01).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar).visibility = View.INVISIBLE
                        } else {
                            // The cap counts every entry in the shared list, including those added
                            // by other handlers. With 8 entries, a ninth start shows the toast and
                            // returns before any player is created, leaving the flag false.
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                // Returning here exits onClick entirely, so showHideControl below
                                // is not called for a refused start.
                                return
                            }
                            // Order matters: playBird01 assigns playerBird01, and only after that
                            // can the next line read the field with !!.
                            playBird01(requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar))
                            // Registering the player is what lets cancelAudio, onDestroy and the
                            // activity find and stop it later.
                            MainActivity.playerList.add(playerBird01!!)
                            isBird01Click = true
                            requireView().findViewById<ImageView>(R.id.bird01).isSelected = true
                            // The seek bar becomes visible only while the sound plays; its
                            // listener was just rebound to the new player inside playBird01.
                            requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar).visibility = View.VISIBLE

                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        // Any exception, including the !! on a null player, ends the click here;
                        // whatever steps ran before the throw stay done, and showHideControl is
                        // skipped.
                        return
                    }
                }
            }
        })

        // Same toggle as bird01, bound to the bird02 icon, bird02_seek_bar and playerBird02.
        requireView().findViewById<ImageView>(R.id.bird02).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isBird02Click) {
                            isBird02Click = false
                            cancelAudio(playerBird02)
                            requireView().findViewById<ImageView>(R.id.bird02).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar).visibility = View.INVISIBLE
                        } else {
                            // Shares the single cap of 8 with every other handler, not a per-icon
                            // limit.
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playBird02(requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar))
                            MainActivity.playerList.add(playerBird02!!)
                            isBird02Click = true
                            requireView().findViewById<ImageView>(R.id.bird02).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar).visibility = View.VISIBLE

                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for bird03; the flag flips to true only after the player is created and
        // listed.
        requireView().findViewById<ImageView>(R.id.bird03).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isBird03Click) {
                            isBird03Click = false
                            cancelAudio(playerBird03)
                            requireView().findViewById<ImageView>(R.id.bird03).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar).visibility = View.INVISIBLE
                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            // If MediaPlayer.create failed inside playBird03, the !! on the next
                            // line throws and the catch leaves isBird03Click false, so the next
                            // click tries to start again.
                            playBird03(requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar))
                            MainActivity.playerList.add(playerBird03!!)
                            isBird03Click = true
                            requireView().findViewById<ImageView>(R.id.bird03).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar).visibility = View.VISIBLE
                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the cricket icon and playerCricket.
        requireView().findViewById<ImageView>(R.id.cricket).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isCricketClick) {
                            isCricketClick = false
                            cancelAudio(playerCricket)
                            requireView().findViewById<ImageView>(R.id.cricket).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar).visibility = View.INVISIBLE
                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            // playCricket rebinds cricket_seek_bar's listener, so moving the bar
                            // from now on adjusts only the newly created player.
                            playCricket(requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar))
                            MainActivity.playerList.add(playerCricket!!)
                            isCricketClick = true
                            requireView().findViewById<ImageView>(R.id.cricket).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar).visibility = View.VISIBLE
                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the frog icon and playerFrog.
        requireView().findViewById<ImageView>(R.id.frog).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isFrogClick) {
                            isFrogClick = false
                            cancelAudio(playerFrog)
                            requireView().findViewById<ImageView>(R.id.frog).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar).visibility = View.INVISIBLE
                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playFrog(requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar))
                            MainActivity.playerList.add(playerFrog!!)
                            isFrogClick = true
                            requireView().findViewById<ImageView>(R.id.frog).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar).visibility = View.VISIBLE
                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the seagull icon, seagull_seek_bar and playerSeagull.
        requireView().findViewById<ImageView>(R.id.seagull).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isSeagullClick) {
                            isSeagullClick = false
                            cancelAudio(playerSeagull)
                            requireView().findViewById<ImageView>(R.id.seagull).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar).visibility = View.INVISIBLE

                        } else {
                            // A refused start leaves isSeagullClick false and the icon unselected,
                            // so the icon stays in its off state.
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playSeagull(requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar))
                            MainActivity.playerList.add(playerSeagull!!)
                            isSeagullClick = true
                            requireView().findViewById<ImageView>(R.id.seagull).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar).visibility = View.VISIBLE

                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the wolf icon and playerWolf.
        requireView().findViewById<ImageView>(R.id.wolf).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isWolfClick) {
                            isWolfClick = false
                            cancelAudio(playerWolf)
                            requireView().findViewById<ImageView>(R.id.wolf).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar).visibility = View.INVISIBLE
                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playWolf(requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar))
                            MainActivity.playerList.add(playerWolf!!)
                            isWolfClick = true
                            requireView().findViewById<ImageView>(R.id.wolf).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar).visibility = View.VISIBLE
                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the eagle icon and playerEagle.
        requireView().findViewById<ImageView>(R.id.eagle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isEagleClick) {
                            isEagleClick = false
                            cancelAudio(playerEagle)
                            requireView().findViewById<ImageView>(R.id.eagle).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar).visibility = View.INVISIBLE

                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playEagle(requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar))
                            MainActivity.playerList.add(playerEagle!!)
                            isEagleClick = true
                            requireView().findViewById<ImageView>(R.id.eagle).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar).visibility = View.VISIBLE

                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the cicada icon and playerCicada.
        requireView().findViewById<ImageView>(R.id.cicada).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isCicadaClick) {
                            isCicadaClick = false
                            cancelAudio(playerCicada)
                            requireView().findViewById<ImageView>(R.id.cicada).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar).visibility = View.INVISIBLE

                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playCicada(requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar))
                            MainActivity.playerList.add(playerCicada!!)
                            isCicadaClick = true
                            requireView().findViewById<ImageView>(R.id.cicada).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar).visibility = View.VISIBLE
                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the dolphin icon and playerDolphin.
        requireView().findViewById<ImageView>(R.id.dolphin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isDolphinClick) {
                            isDolphinClick = false
                            cancelAudio(playerDolphin)
                            requireView().findViewById<ImageView>(R.id.dolphin).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar).visibility = View.INVISIBLE

                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playDolphin(requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar))
                            MainActivity.playerList.add(playerDolphin!!)
                            isDolphinClick = true
                            requireView().findViewById<ImageView>(R.id.dolphin).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar).visibility = View.VISIBLE

                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the whale icon and playerWhale.
        requireView().findViewById<ImageView>(R.id.whale).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isWhaleClick) {
                            isWhaleClick = false
                            cancelAudio(playerWhale)
                            requireView().findViewById<ImageView>(R.id.whale).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar).visibility = View.INVISIBLE

                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playWhale(requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar))
                            MainActivity.playerList.add(playerWhale!!)
                            isWhaleClick = true
                            requireView().findViewById<ImageView>(R.id.whale).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar).visibility = View.VISIBLE

                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })

        // Same toggle for the crow icon and playerCrow, the last of the twelve listeners.
        requireView().findViewById<ImageView>(R.id.crow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (BtnUtils.isValidClick()) {
                    try {
                        if (isCrowClick) {
                            isCrowClick = false
                            cancelAudio(playerCrow)
                            requireView().findViewById<ImageView>(R.id.crow).isSelected = false
                            requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar).visibility = View.INVISIBLE
                        } else {
                            if (MainActivity.playerList.size >= 8) {
                                ToastUtils.showShort(getString(R.string.sound_max_tips))
                                return
                            }
                            playCrow(requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar))
                            MainActivity.playerList.add(playerCrow!!)
                            isCrowClick = true
                            requireView().findViewById<ImageView>(R.id.crow).isSelected = true
                            requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar).visibility = View.VISIBLE
                        }
                        (activity as MainActivity).showHideControl()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })
    }

    /**
     * Stops one sound by taking it out of the shared list, then stopping and releasing it. It
     * leaves the click flag and views alone; each caller resets those itself. A null player is
     * never in the list, because only non-null players are added, so null is a no-op.
     */
    private fun cancelAudio(player: MediaPlayer?) {
        // A player that is not listed was never added or was already removed and released, and a
        // released player throws on stop, so it is left alone.
        if (MainActivity.playerList.contains(player)) {
            // Removing before stopping frees the slot counted by the cap check at once, so the
            // next start on any icon sees the lower count.
            MainActivity.playerList.remove(player)
            player?.stop()
            // After release the field still points at this player; only the next start on the same
            // icon replaces it with a fresh one.
            player?.release()
        }
    }

    /**
     * Creates a new player for the sound, sets it to half volume, binds the seek bar to it and
     * starts it looping. A new player is created on every start; nothing here reuses the previous
     * one.
     */
    private fun playBird01(bar: SeekBar) {
        // MediaPlayer.create returns an already-prepared player, or null if creation fails. On
        // null, every safe call below does nothing and the caller's !! throws into its catch.
        playerBird01 = MediaPlayer.create(activity, R.raw.animal02_bird01)
        // 0.5 on both channels is the starting volume, and it stays until the seek bar reports a
        // progress change.
        playerBird01?.setVolume(0.5f, 0.5f)
        // Setting the listener replaces any earlier one on this bar. The lambda reads the
        // playerBird01 field at each change, not a captured copy, so it always targets whatever
        // the field holds at that moment.
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress maps linearly to volume. For example, progress 30 gives 30 / 100f =
                // 0.3, and progress 100 gives 1.0. Both channels get the same value, and fromUser
                // is ignored, so changes made from code also apply.
                playerBird01?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerBird01?.start()
        // When playback completes, start() plays the sound again from the beginning, which loops
        // it until cancelAudio stops and releases it.
        playerBird01?.setOnCompletionListener {
            it.start()
        }
    }

    /**
     * Same create, volume, bind, start and loop sequence as playBird01, for the bird02 sound and
     * playerBird02.
     */
    private fun playBird02(bar: SeekBar) {
        playerBird02 = MediaPlayer.create(activity, R.raw.animal02_bird02)
        playerBird02?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Same linear mapping, for example progress 75 gives 0.75.
                playerBird02?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerBird02?.start()
        playerBird02?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for bird03; the listener set on bird03_seek_bar replaces any from an earlier
     * start.
     */
    private fun playBird03(bar: SeekBar) {
        playerBird03 = MediaPlayer.create(activity, R.raw.animal02_bird03)
        playerBird03?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerBird03?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerBird03?.start()
        playerBird03?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the cricket sound, writing playerCricket before the click handler reads it
     * with !!.
     */
    private fun playCricket(bar: SeekBar) {
        playerCricket = MediaPlayer.create(activity, R.raw.animal02_cricket)
        playerCricket?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerCricket?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerCricket?.start()
        playerCricket?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the frog sound and playerFrog.
     */
    private fun playFrog(bar: SeekBar) {
        playerFrog = MediaPlayer.create(activity, R.raw.animal02_frog)
        playerFrog?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerFrog?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerFrog?.start()
        playerFrog?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the seagull sound and playerSeagull.
     */
    private fun playSeagull(bar: SeekBar) {
        playerSeagull = MediaPlayer.create(activity, R.raw.animal02_seagull)
        playerSeagull?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerSeagull?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerSeagull?.start()
        playerSeagull?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the wolf sound and playerWolf.
     */
    private fun playWolf(bar: SeekBar) {
        playerWolf = MediaPlayer.create(activity, R.raw.animal02_wolf)
        playerWolf?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerWolf?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerWolf?.start()
        playerWolf?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the eagle sound and playerEagle.
     */
    private fun playEagle(bar: SeekBar) {
        playerEagle = MediaPlayer.create(activity, R.raw.animal02_eagle)
        playerEagle?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerEagle?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerEagle?.start()
        playerEagle?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the cicada sound and playerCicada.
     */
    private fun playCicada(bar: SeekBar) {
        playerCicada = MediaPlayer.create(activity, R.raw.animal02_cicada)
        playerCicada?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerCicada?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerCicada?.start()
        playerCicada?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the crow sound and playerCrow.
     */
    private fun playCrow(bar: SeekBar) {
        playerCrow = MediaPlayer.create(activity, R.raw.animal02_crow)
        playerCrow?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerCrow?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerCrow?.start()
        playerCrow?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the whale sound and playerWhale.
     */
    private fun playWhale(bar: SeekBar) {
        playerWhale = MediaPlayer.create(activity, R.raw.animal02_whale)
        playerWhale?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerWhale?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerWhale?.start()
        playerWhale?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Same sequence for the dolphin sound and playerDolphin, the last of the twelve play methods.
     */
    private fun playDolphin(bar: SeekBar) {
        playerDolphin = MediaPlayer.create(activity, R.raw.animal02_dolphin)
        playerDolphin?.setVolume(0.5f, 0.5f)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                playerDolphin?.setVolume(progress / 100f, progress / 100f)
            }
        })
        playerDolphin?.start()
        // As with the others, the completion listener is set after start(); it is still in place
        // before the first playback ends, so the loop holds from the first pass.
        playerDolphin?.setOnCompletionListener{
            it.start()
        }
    }

    /**
     * Releases every player still listed so no sound outlives the fragment. Players that were
     * never started are null, and those already cancelled are unlisted, so both pass through
     * cancelAudio untouched. Flags and views are not reset here.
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
        // super.onDestroy runs last, after all twelve players have been handled.
        super.onDestroy()
    }

    /**
     * Resets the click flags, since MainActivity.stopAllPlay has released every player, and the
     * views: every icon is deselected and every seek bar hidden. The players keep their values.
     * requireView throws if the fragment has no view at the time of the call.
     */
    fun cancelAll() {
        // With every flag false, the next accepted click on any icon takes the start branch and
        // creates a fresh player, instead of trying to cancel one that is already gone.
        isBird01Click = false
        isBird02Click = false
        isBird03Click = false
        isCricketClick = false
        isFrogClick = false
        isSeagullClick = false
        isEagleClick = false
        isWolfClick = false
        isCicadaClick = false
        isDolphinClick = false
        isWhaleClick = false
        isCrowClick = false
        // Each icon and seek bar pair is reset the same way the cancel branch of its click handler
        // does it, without touching the list or the players.
        requireView().findViewById<ImageView>(R.id.bird01).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird01_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.bird02).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird02_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.bird03).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.bird03_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.cricket).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.cricket_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.frog).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.frog_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.seagull).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.seagull_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.wolf).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.wolf_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.eagle).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.eagle_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.cicada).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.cicada_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.crow).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.crow_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.whale).isSelected = false
        requireView().findViewById<AppCompatSeekBar>(R.id.whale_seek_bar).visibility = View.INVISIBLE

        requireView().findViewById<ImageView>(R.id.dolphin).isSelected = false
        // requireView is called again for each lookup, so the method needs a live view for its
        // whole run, not just at the start.
        requireView().findViewById<AppCompatSeekBar>(R.id.dolphin_seek_bar).visibility = View.INVISIBLE
    }
}
