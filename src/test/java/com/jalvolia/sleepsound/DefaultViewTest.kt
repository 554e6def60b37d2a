/*
 * Checks that DefaultView inflates a single child from its layout, with no background at first,
 * and that setEmptyBg puts the given drawable on that child.
 */
package com.jalvolia.sleepsound

import android.view.View
import com.jalvolia.sleepsound.commons.widget.DefaultView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultViewTest {

    @Test
    fun inflatesItsLayoutAndShowsTheBackgroundItIsGiven() {
        val view = DefaultView(RuntimeEnvironment.getApplication())
        assertEquals(1, view.childCount)
        val shown = view.getChildAt(0)
        assertEquals(R.id.iv_empty_bg, shown.id)
        assertNull(shown.background)

        view.setEmptyBg(R.drawable.ic_play)
        // createdFromResId ties the drawable back to the resource it came from, so the check works
        // without comparing images.
        assertEquals(R.drawable.ic_play, shadowOf(shown.background).createdFromResId)
        assertEquals(View.VISIBLE, shown.visibility)
    }
}
