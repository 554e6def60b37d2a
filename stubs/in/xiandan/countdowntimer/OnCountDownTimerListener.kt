// Stand-in for the CountDownTimerSupport library (in.xiandan.countdowntimer), which no registry
// here serves: only what MainActivity uses.
package `in`.xiandan.countdowntimer

/**
 * Hears a CountDownTimerSupport's ticks, its end and its cancel.
 */
interface OnCountDownTimerListener {

    /** Called with the time left, first with the full time and then once per interval. */
    fun onTick(millisUntilFinished: Long)

    /** Called once when the time left reaches zero. */
    fun onFinish()

    /** Called when stop() ends a running countdown. */
    fun onCancel()
}
