// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// here serves: only what MainActivity uses.
package net.lucode.hackware.magicindicator

import androidx.viewpager.widget.ViewPager

object ViewPagerHelper {

    /**
     * Keeps [magicIndicator] in step with [viewPager]: it starts on the pager's current page and
     * follows every page the pager selects after that.
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        magicIndicator.onPageSelected(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }
        })
    }
}
