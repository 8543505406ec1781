/*
 * Tests GearView's lit bar. gearRange sets a maximum and a gear, then checks which bar index shows
 * the selected image. selectedBars, kept in the companion object for reuse, does the layout and
 * finds the lit bars.
 */
package com.renvenor.estep.view

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renvenor.estep.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GearViewTest {

    /** Gears are 1-based up to the maximum: gear n lights bar n-1, a gear past the maximum lights none. */
    @Test
    fun gearRange() {
        val gv = GearView(RuntimeEnvironment.getApplication())
        gv.setMaxNum(11)
        gv.setSelectGear(11)
        assertEquals(listOf(10), selectedBars(gv))
        gv.setSelectGear(1)
        assertEquals(listOf(0), selectedBars(gv))
        gv.setSelectGear(12)
        assertEquals(emptyList<Int>(), selectedBars(gv))
        // Raising the maximum to 12 makes the earlier gear 12 valid, so bar 11 lights without the
        // gear being set again.
        gv.setMaxNum(12)
        assertEquals(listOf(11), selectedBars(gv))
    }

    companion object {
        /** Lays [gv] out and returns the indexes of the bars drawn with the selected image. */
        fun selectedBars(gv: GearView): List<Int> {
            // An exact 2000 x 800 px size gives the inner RecyclerView room to lay out every bar;
            // the assertion below checks that each adapter item got a view.
            gv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            gv.layout(0, 0, 2000, 800)
            val rv = gv.getChildAt(0) as RecyclerView
            val bitmaps = (0 until rv.childCount).map {
                (rv.getChildAt(it).findViewById<ImageView>(R.id.iv_gear_view_item).drawable as BitmapDrawable).bitmap
            }
            assertEquals(rv.adapter!!.itemCount, bitmaps.size)
            // The bitmap object shared by the most bars is taken as the unselected image, and any
            // bar with another bitmap object counts as selected. With 11 bars and gear 11, ten
            // bars share one bitmap and only index 10 is returned.
            val base = bitmaps.groupBy { System.identityHashCode(it) }.maxBy { it.value.size }.key
            return bitmaps.indices.filter { System.identityHashCode(bitmaps[it]) != base }
        }
    }
}
