// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// here serves: only what MainActivity uses.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * Container for a pager navigator; used from layout XML.
 */
class MagicIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The navigator, shown as this view's only child so it draws here and takes the touches.
     */
    var navigator: IPagerNavigator? = null
        set(value) {
            field = value
            removeAllViews()
            if (value is View) {
                addView(
                    value,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            }
        }

    /** Passes the pager's selected page on to the navigator. */
    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}
