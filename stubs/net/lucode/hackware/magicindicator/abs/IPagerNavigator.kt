// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// here serves: only what MainActivity uses.
package net.lucode.hackware.magicindicator.abs

/**
 * A navigator that MagicIndicator shows and tells about page changes.
 */
interface IPagerNavigator {

    /** Called when the pager settles on page [position]. */
    fun onPageSelected(position: Int)
}
