/*
 * Main screen with seven swipeable sound pages, a dot indicator, a shared play/pause button and a
 * sleep timer. The static playerList holds the MediaPlayers the play button pauses or starts, and
 * stopAllPlay stops, releases and clears them and calls cancelAll on each page. The timer length
 * comes back from TimerActivity through onActivityResult; when the countdown ends it stops all
 * sound and hides the control bar. Back needs two presses within 2000 ms to exit the app.
 */
package com.jalvolia.sleepsound.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvolia.sleepsound.R
import com.jalvolia.sleepsound.commons.stackmanager.AppStackManager
import com.jalvolia.sleepsound.commons.util.AppActivityUtils
import com.jalvolia.sleepsound.commons.util.BtnUtils
import com.jalvolia.sleepsound.commons.util.StatusBarUtils
import com.jalvolia.sleepsound.commons.util.ToastUtils
import com.jalvolia.sleepsound.ui.fragment.Animal01Fragment
import com.jalvolia.sleepsound.ui.fragment.Animal02Fragment
import com.jalvolia.sleepsound.ui.fragment.CityFragment
import com.jalvolia.sleepsound.ui.fragment.HomeFragment
import com.jalvolia.sleepsound.ui.fragment.InstrumentFragment
import com.jalvolia.sleepsound.ui.fragment.NatureFragment
import com.jalvolia.sleepsound.ui.fragment.RainFragment
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator

class MainActivity : BaseActivity() {

    private var rainFragment: RainFragment? = null
    private var natureFragment: NatureFragment? = null
    private var animal01Fragment: Animal01Fragment? = null
    private var animal02Fragment: Animal02Fragment? = null
    private var cityFragment: CityFragment? = null
    private var homeFragment: HomeFragment? = null
    private var instrumentFragment: InstrumentFragment? = null

    /**
     * Current sleep countdown; null until the first timed choice, then replaced by each new one.
     */
    private var mTimer: CountDownTimerSupport? = null
    private var disposable: Disposable? = null
    companion object {
        /**
         * Static, so it outlives this activity; stopAllPlay empties it after releasing the
         * players, so released players never reach the play button's loop.
         */
        val playerList = ArrayList<MediaPlayer>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps the newest intent so later getIntent calls see it instead of the launching one.
        this.intent = intent
    }

    /**
     * Starts true, so the first tap pauses; it follows only taps, not what the players are doing.
     */
    private var isPlaying = true
    private fun initView() {
        StatusBarUtils.transitionStatusBar(this)

        // A recreated activity gets its pages back from the fragment manager, and the pager shows
        // those, so the fields must point at them too.
        animal01Fragment = restoredPage() ?: Animal01Fragment.newInstance()
        animal02Fragment = restoredPage() ?: Animal02Fragment.newInstance()
        natureFragment = restoredPage() ?: NatureFragment.newInstance()
        rainFragment = restoredPage() ?: RainFragment.newInstance()
        cityFragment = restoredPage() ?: CityFragment.newInstance()
        homeFragment = restoredPage() ?: HomeFragment.newInstance()
        instrumentFragment = restoredPage() ?: InstrumentFragment.newInstance()

        // tab
        findViewById<ViewPager>(R.id.home_view_pager).offscreenPageLimit = 7
        // With the limit of 7 set above, all seven pages stay loaded while off screen. Positions
        // come from getFragments, not from the assignment order above: rain, nature, animal01,
        // animal02, city, home, instrument, the order the titles in onPageSelected follow.
        findViewById<ViewPager>(R.id.home_view_pager).adapter = MyViewPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.home_view_pager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only the title reacts to selection; a position outside 0 to 6 leaves it
                // unchanged.
                when (position) {
                    0 -> findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_rain)
                    1 -> findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_nature)
                    2 -> findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_animal01)
                    3 -> findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_animal02)
                    4 -> findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_city)
                    5 -> findViewById<TextView>(R.id.tv_title).text = getString(R.string.nav_home)
                    6 -> findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_instrument)
                }
            }
        })
        // Runs after the adapter is set, because the indicator takes its circle count from
        // getFragments and binds to this pager.
        initMagicIndicator()

        findViewById<ImageView>(R.id.iv_play).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps that BtnUtils.isValidClick rejects change nothing.
                if (!BtnUtils.isValidClick()) {
                    return
                }
                // Icon, flag and every listed player switch together; with an empty list only icon
                // and flag change.
                if (isPlaying) {
                    isPlaying = false
                    findViewById<ImageView>(R.id.iv_play).setImageResource(R.drawable.ic_play)
                    for (item in playerList) {
                        item.pause()
                    }
                } else {
                    isPlaying = true
                    findViewById<ImageView>(R.id.iv_play).setImageResource(R.drawable.ic_pause)
                    for (item in playerList) {
                        item.start()
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.iv_clock).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (!BtnUtils.isValidClick()) {
                    return
                }
                // Request code 1001 is the one onActivityResult checks before reading the chosen
                // time.
                AppActivityUtils.startIntentForResult(this@MainActivity, TimerActivity::class.java, 1001)
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data for request 1001 is handled, so leaving the timer screen
        // without a result keeps any running countdown.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val isNoTime = data.getBooleanExtra("is_no_time", false)
            if (isNoTime) {
                // No timer chosen: the countdown stops, though the object stays in mTimer.
                mTimer?.stop()
            } else {
                val time = data.getLongExtra("time_key", -1)
                // -1 is the default for a missing time_key; that case only hides the time label
                // and leaves an existing countdown running.
                if (time != -1L) {
                    // The old countdown is reset before mTimer is replaced by one that ticks every
                    // 1000 ms.
                    mTimer?.reset()
                    mTimer = CountDownTimerSupport(time, 1000L)
                    mTimer?.setOnCountDownTimerListener(object: OnCountDownTimerListener {
                        @SuppressLint("SetTextI18n")
                        override fun onTick(millisUntilFinished: Long) {
                            val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                            // Formatting the remaining milliseconds as a GMT+0 time of day turns
                            // them into a clock reading: 5400000 ms gives 01:30:00.
                            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0")
                            val date = simpleDateFormat.format(millisUntilFinished)
                            findViewById<TextView>(R.id.tv_time).text = String.format("%s", date)
                        }

                        override fun onFinish() {
                            findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
                            // Sound stops first, so showHideControl sees an empty playerList and
                            // hides the control bar.
                            stopAllPlay()
                            showHideControl()
                        }

                        override fun onCancel() {
                            // canceled
                            findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
                        }
                    })
                    mTimer?.start()
                    // The label shows only once a countdown is running; onFinish and onCancel hide
                    // it again.
                    findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Shows the control bar while any player is listed; an empty list hides it and also stops the
     * countdown.
     */
    fun showHideControl() {
        if (playerList.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_control).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_control).visibility = View.INVISIBLE
            mTimer?.stop()
        }
    }

    fun stopAllPlay() {
        if (playerList.isNotEmpty()) {
            // Each player is stopped before it is released; released players cannot be reused,
            // hence the list is emptied after the loop.
            for (item in playerList) {
                item.stop()
                item.release()
            }
            playerList.removeAll(playerList)

            // Pages are told to cancelAll only when something was listed; an empty list skips this
            // as well.
            animal01Fragment?.cancelAll()
            animal02Fragment?.cancelAll()
            natureFragment?.cancelAll()
            rainFragment?.cancelAll()
            cityFragment?.cancelAll()
            homeFragment?.cancelAll()
            instrumentFragment?.cancelAll()

        }
    }

    /**
     * Returns the first fragment of type T the manager already holds, or null on a first start.
     * Type alone is enough because each page has its own fragment class.
     */
    private inline fun <reified T : Fragment> restoredPage(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    // 圆点页面指示器，与ViewPager绑定
    private fun initMagicIndicator() {
        val circleNavigator = CircleNavigator(this)
        circleNavigator.isFollowTouch = false
        // Seven here, one dot per page from getFragments.
        circleNavigator.circleCount = getFragments().size
        circleNavigator.circleColor = Color.WHITE
        // Tapping a dot selects that page; the binding below keeps the dots in step when the page
        // changes by swipe.
        circleNavigator.setCircleClickListener(object: CircleNavigator.OnCircleClickListener {
            override fun onClick(index: Int) {
                findViewById<ViewPager>(R.id.home_view_pager).currentItem = index
            }
        })
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = circleNavigator
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<ViewPager>(R.id.home_view_pager))
    }

    /**
     * FragmentPagerAdapter looks up fragments it already added to the manager before calling
     * getItem, so after recreation it shows the restored pages, the same instances initView puts
     * in the fields. Passing a null manager throws here.
     */
    inner class MyViewPagerAdapter(fragmentManager: FragmentManager?): FragmentPagerAdapter(fragmentManager!!) {

        /**
         * Builds a fresh list on every call; position indexes that list, so it must stay below
         * getCount.
         */
        override fun getItem(position: Int): Fragment  = getFragments()[position]

        override fun getCount() = getFragments().size

    }

    /**
     * Adds each non-null page field in a fixed order; after initView all seven are set, giving
     * positions 0 to 6.
     */
    private fun getFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        rainFragment?.let {
            fragments.add(it)
        }
        natureFragment?.let {
            fragments.add(it)
        }
        animal01Fragment?.let {
            fragments.add(it)
        }
        animal02Fragment?.let {
            fragments.add(it)
        }
        cityFragment?.let {
            fragments.add(it)
        }
        homeFragment?.let {
            fragments.add(it)
        }
        instrumentFragment?.let {
            fragments.add(it)
        }
        return fragments
    }

    private var mIsExit = false
    /**
     * A second back press within 2000 ms exits. Otherwise the flag is set and a message posted to
     * the main thread clears it when the time is up.
     */
    private fun exitByDoubleClick() {
        // 双击退出业务逻辑
        if (mIsExit) {
            // Second press in time: this screen finishes and the stack manager is asked to exit
            // the app.
            finish()
            AppStackManager.getAppManager().appExit()
        } else {
            mIsExit = true
            ToastUtils.showShort(R.string.main_double_click_exit)
            // Posted on the main looper, so the reset runs on the UI thread, the same thread as
            // the back press that set the flag.
            Handler(Looper.getMainLooper()).postDelayed(object: Runnable {
                override fun run() {
                    mIsExit = false
                }
            }, 2000)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed here and never reaches the default handling; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByDoubleClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        disposable?.dispose()
        // The countdown stops with the screen, before the superclass teardown.
        mTimer?.stop()
        super.onDestroy()
    }
}
