// Stand-in for the CountDownTimerSupport library (in.xiandan.countdowntimer), which no registry
// here serves: only what MainActivity uses.
package `in`.xiandan.countdowntimer

import android.os.Handler
import android.os.Looper

/**
 * Counts [millisInFuture] down in steps of [countDownInterval] on the main thread.
 */
class CountDownTimerSupport(private val millisInFuture: Long, private val countDownInterval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownTimerListener? = null
    private var millisLeft = millisInFuture
    private var running = false

    /** One step: takes an interval off the time left, then ticks again or finishes. */
    private val step = object : Runnable {
        override fun run() {
            millisLeft -= countDownInterval
            if (millisLeft <= 0) {
                // Cleared first, so a stop() from onFinish does not also report a cancel.
                running = false
                listener?.onFinish()
            } else {
                // Posted before onTick, so a stop() from onTick removes it again.
                handler.postDelayed(this, countDownInterval)
                listener?.onTick(millisLeft)
            }
        }
    }

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener) {
        this.listener = listener
    }

    /** Starts the countdown with a tick for the full time; does nothing while already running. */
    fun start() {
        if (running) {
            return
        }
        running = true
        millisLeft = millisInFuture
        handler.postDelayed(step, countDownInterval)
        listener?.onTick(millisLeft)
    }

    /** Ends a running countdown and reports onCancel. */
    fun stop() {
        if (!running) {
            return
        }
        running = false
        handler.removeCallbacks(step)
        listener?.onCancel()
    }

    /** Ends the countdown without telling the listener. */
    fun reset() {
        running = false
        handler.removeCallbacks(step)
    }
}
