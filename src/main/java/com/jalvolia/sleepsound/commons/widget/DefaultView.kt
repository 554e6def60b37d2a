/*
 * Frame layout that inflates its own content once at construction; setEmptyBg then sets the
 * background of the image view found by id in that content.
 */
package com.jalvolia.sleepsound.commons.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.jalvolia.sleepsound.R

class DefaultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyle: Int = 0, defStyleRes: Int = 0): FrameLayout(context, attrs, defStyle) {

    init {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.layout_default_view, this)
    }

    fun setEmptyBg(bg: Int) {
        // Throws if the inflated layout lacks that id.
        findViewById<View>(R.id.iv_empty_bg).setBackgroundResource(bg)
    }
}
