package com.renvenor.estep.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.roundToInt

/**
 * ViewPager for use inside a ScrollView: its height follows the page currently shown, instead of
 * the zero height a plain ViewPager gets from an unbounded parent.
 */
class ViewPagerForScrollView(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    constructor(context: Context) : this(context, null)

    private var measuredPage: View? = null

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass lets ViewPager add the pages; then the current page is measured freely.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val page = currentPage()
        measuredPage = page
        if (page == null) return
        val childWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        page.measure(
            MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val height = page.measuredHeight + paddingTop + paddingBottom
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Before the first layout every page sits at x = 0, so the page picked while measuring may
        // be the wrong one; measure again once the pages have their positions.
        val page = currentPage() ?: return
        if (page !== measuredPage) {
            post { requestLayout() }
        }
    }

    /**
     * ViewPager places page n at paddingLeft + n * (page width + page margin); of several
     * candidates (before the first layout) the tallest wins.
     */
    private fun currentPage(): View? {
        val pageWidth = measuredWidth - paddingLeft - paddingRight + pageMargin
        var found: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if ((child.layoutParams as LayoutParams).isDecor || child.visibility == GONE) continue
            val position = if (pageWidth > 0) ((child.left - paddingLeft).toFloat() / pageWidth).roundToInt() else 0
            if (position == currentItem && (found == null || child.measuredHeight > found.measuredHeight)) {
                found = child
            }
        }
        return found
    }
}
