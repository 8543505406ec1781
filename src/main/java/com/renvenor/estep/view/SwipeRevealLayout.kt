/*
 * Stacks two children and lets the user drag the front one horizontally with a ViewDragHelper. The
 * drag runs between a closed position at the left padding and an open position one hidden-view
 * width away. Touch events go to the helper, which captures only the front view, clamps it to that
 * range and on release settles it open or closed. computeScroll drives that settling. Layout reads
 * only isOpen, so any layout pass puts the front view back at the stored open or closed position.
 */
package com.renvenor.estep.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.renvenor.estep.R
import kotlin.math.abs
import kotlin.math.max

/**
 * Row whose front view (last child) can be dragged sideways to reveal the view behind it (first
 * child), e.g. a delete button. Attributes (R.styleable.SwipeRevealLayout): dragEdge left/right
 * (the side the hidden view sits on, default right), mode normal (hidden view stays put) or
 * same_level (it slides in with the front view), flingVelocity (px/s that opens or closes
 * regardless of distance) and minDistRequestDisallowParent (drag distance after which the parent,
 * e.g. a RecyclerView, may no longer take the gesture).
 */
class SwipeRevealLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    constructor(context: Context) : this(context, null)

    private var dragEdge = DRAG_EDGE_RIGHT
    private var mode = MODE_NORMAL
    private var flingVelocity = 300
    private var minDistRequestDisallowParent = 0
    private var isOpen = false
    private var downX = 0f

    private lateinit var mainView: View
    private lateinit var secondaryView: View

    private val dragHelper: ViewDragHelper

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeRevealLayout)
            dragEdge = a.getInteger(R.styleable.SwipeRevealLayout_dragEdge, DRAG_EDGE_RIGHT)
            mode = a.getInteger(R.styleable.SwipeRevealLayout_mode, MODE_NORMAL)
            flingVelocity = a.getInteger(R.styleable.SwipeRevealLayout_flingVelocity, flingVelocity)
            minDistRequestDisallowParent = a.getDimensionPixelSize(
                R.styleable.SwipeRevealLayout_minDistRequestDisallowParent,
                (resources.displayMetrics.density * 1).toInt()
            )
            a.recycle()
        }
        dragHelper = ViewDragHelper.create(this, 1f, DragCallback())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With a single child both fields refer to the same view.
        secondaryView = getChildAt(0)
        mainView = getChildAt(childCount - 1)
    }

    /**
     * Slides the front view back over the hidden one.
     */
    fun close(animation: Boolean) {
        // isOpen changes first, so the next layout pass places the front view closed even if the
        // slide is cut short.
        isOpen = false
        if (animation) {
            dragHelper.smoothSlideViewTo(mainView, closedLeft(), mainView.top)
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            // abort stops any running settle so it cannot move the view after the relayout.
            dragHelper.abort()
            requestLayout()
        }
    }

    private fun closedLeft() = paddingLeft

    /**
     * Example: left padding 0 and a 120 px hidden view give 120 for a left edge and -120 for a
     * right edge; any dragEdge other than DRAG_EDGE_LEFT counts as right.
     */
    private fun openLeft() = if (dragEdge == DRAG_EDGE_LEFT) {
        closedLeft() + secondaryView.measuredWidth
    } else {
        closedLeft() - secondaryView.measuredWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            maxWidth = max(maxWidth, child.measuredWidth)
            // A match_parent child (the hidden view) takes the row's height, it does not set it.
            if (child.layoutParams.height != LayoutParams.MATCH_PARENT) {
                maxHeight = max(maxHeight, child.measuredHeight)
            }
        }
        val width = resolveSize(maxWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(maxHeight + paddingTop + paddingBottom, heightMeasureSpec)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // Once the row's size is known, match_parent children are measured again with exact
            // specs: a 60 px tall front view and a match_parent hidden view give a 60 px row plus
            // padding, with the hidden view stretched to 60 px.
            if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                val w = if (lp.width == LayoutParams.MATCH_PARENT) width - paddingLeft - paddingRight else child.measuredWidth
                val h = if (lp.height == LayoutParams.MATCH_PARENT) height - paddingTop - paddingBottom else child.measuredHeight
                child.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                )
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val top = paddingTop
        val mainLeft = if (isOpen) openLeft() else closedLeft()
        mainView.layout(mainLeft, top, mainLeft + mainView.measuredWidth, top + mainView.measuredHeight)
        val secWidth = secondaryView.measuredWidth
        // With width 400, no padding and a 120 px hidden view: right normal puts it at 280; right
        // same_level puts it just past the front view, at 400 when closed; left normal at 0; left
        // same_level at -120 when closed.
        val secLeft = when {
            dragEdge == DRAG_EDGE_LEFT && mode == MODE_SAME_LEVEL -> mainLeft - secWidth
            dragEdge == DRAG_EDGE_LEFT -> closedLeft()
            mode == MODE_SAME_LEVEL -> mainLeft + mainView.measuredWidth
            else -> r - l - paddingRight - secWidth
        }
        secondaryView.layout(secLeft, top, secLeft + secWidth, top + secondaryView.measuredHeight)
    }

    override fun computeScroll() {
        // continueSettling moves the view one animation step, and each new frame asks for another
        // until the slide ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        disallowParentWhenDragging(ev)
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        disallowParentWhenDragging(event)
        dragHelper.processTouchEvent(event)
        // Returning true keeps the gesture's later events coming here even when no child took the
        // down event.
        return true
    }

    private fun disallowParentWhenDragging(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            // Only horizontal travel counts: past the threshold, the parent is asked to stop
            // intercepting for the rest of this gesture, so a scrolling list no longer takes the
            // swipe.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > minDistRequestDisallowParent) {
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int) = child === mainView

        /**
         * A nonzero range lets the helper treat this view as horizontally draggable, so a drag
         * that starts on a clickable child can still be taken over.
         */
        override fun getViewHorizontalDragRange(child: View) = secondaryView.measuredWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val from = minOf(closedLeft(), openLeft())
            val to = maxOf(closedLeft(), openLeft())
            return left.coerceIn(from, to)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = child.top

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (mode == MODE_SAME_LEVEL) {
                // In same_level the hidden view moves by the same dx, so it stays against the
                // front view's edge.
                secondaryView.offsetLeftAndRight(dx)
            }
            invalidate()
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Positive velocity points from the closed position towards the open one.
            val towardsOpen = if (dragEdge == DRAG_EDGE_LEFT) xvel else -xvel
            val halfWay = abs(mainView.left - closedLeft()) > secondaryView.measuredWidth / 2
            // Example with a right edge, flingVelocity 300 and a 120 px hidden view: xvel -500
            // opens; xvel 400 closes whatever the distance; a slower release opens only if dragged
            // more than 60 px.
            isOpen = towardsOpen > flingVelocity || (towardsOpen >= -flingVelocity && halfWay)
            dragHelper.settleCapturedViewAt(if (isOpen) openLeft() else closedLeft(), paddingTop)
            ViewCompat.postInvalidateOnAnimation(this@SwipeRevealLayout)
        }
    }

    companion object {
        const val DRAG_EDGE_LEFT = 1
        const val DRAG_EDGE_RIGHT = 2
        const val MODE_NORMAL = 0
        const val MODE_SAME_LEVEL = 1
    }
}
