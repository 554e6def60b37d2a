/*
 * Shows a list of timer choices and returns the chosen one to the calling screen as an activity
 * result. Each option does the same thing: if BtnUtils.isValidClick allows the click, it sets
 * RESULT_OK with an intent and calls finish(). The intent holds either a duration in milliseconds
 * under "time_key" or a true flag under "is_no_time". The close button finishes without setting a
 * result, and the custom option sets its result later, from a TimePickerDialog callback.
 */
package com.jalvolia.sleepsound.ui.activity

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.jalvolia.sleepsound.R
import com.jalvolia.sleepsound.commons.util.BtnUtils
import com.jalvolia.sleepsound.commons.util.StatusBarUtils

/**
 * @Description：定时关闭界面Activity
 */
class TimerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer)
        initView()
    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout.
     */
    private fun initView() {
        StatusBarUtils.transitionStatusBar(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                finish()
            }
        }
        // This result carries no "time_key", so the caller has to check "is_no_time" on its own.
        findViewById<TextView>(R.id.tv_no_time).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("is_no_time", true)
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_custom_time).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                // The picker opens at 0:01 in 24-hour mode, and the picked hour and minute are
                // read as a length of time, not a clock time. If the dialog is dismissed, no
                // result is set and this screen stays open.
                TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, { _, hourOfDay: Int, minute: Int ->
                    setResult(RESULT_OK, Intent().also {
                        // Only the minute term is Long, so the sum becomes Long. For 1:30 the
                        // result is 3,600,000 + 1,800,000 = 5,400,000 ms. The largest hour term,
                        // 23 hours, is 82,800,000 ms, which fits in an Int.
                        it.putExtra("time_key", hourOfDay * 60 * 60 * 1000 + minute * 60 * 1000.toLong())
                    })
                    finish()
                }, 0, 1, true).show()
            }
        }
        findViewById<TextView>(R.id.tv_10_time).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    // The toLong makes the extra a Long, so the receiver reads it as a long. Here
                    // 10 minutes is 600,000 ms.
                    it.putExtra("time_key", 10 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_15_time).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("time_key", 15 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_20_time).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("time_key", 20 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_30_time).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("time_key", 30 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_40_time).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("time_key", 40 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_1_hour).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("time_key", 60 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_2_hour).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    // The hour options follow the same scale, so 2 hours is 7,200,000 ms.
                    it.putExtra("time_key", 2 * 60 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_3_hour).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("time_key", 3 * 60 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_4_hour).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    it.putExtra("time_key", 4 * 60 * 60 * 1000.toLong())
                })
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_8_hour).setOnClickListener {
            if (BtnUtils.isValidClick()) {
                setResult(RESULT_OK, Intent().also {
                    // 8 hours is 28,800,000 ms, the largest fixed choice.
                    it.putExtra("time_key", 8 * 60 * 60 * 1000.toLong())
                })
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls return the newest one.
        setIntent(intent)
    }

    override fun finish() {
        super.finish()
        // Each exit path calls finish(), so every one of them plays this slide-down animation. The
        // animation is set after super.finish(), which means it applies to this exit.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
