/*
 * Repeats an action while an image is held down. The long-click listener installed by
 * setLongClickRepeatListener switches repeating on and posts a runnable that calls the listener
 * and re-posts itself after intervalMs. Lifting the finger, a cancelled gesture or detaching from
 * the window switches it off and removes the pending runnable.
 */
package com.renvenor.estep.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that, once long-pressed, calls a listener every intervalMs until the finger lifts.
 * Plain taps still go to the click listener.
 */
class LongClickImageView(context: Context, attrs: AttributeSet?, defStyle: Int) : AppCompatImageView(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var repeatListener: (() -> Unit)? = null
    private var intervalMs = 100L
    private var repeating = false

    private val repeatRunnable = object : Runnable {
        override fun run() {
            if (!repeating) return
            repeatListener?.invoke()
            postDelayed(this, intervalMs)
        }
    }

    fun setLongClickRepeatListener(listener: () -> Unit, intervalMs: Long) {
        repeatListener = listener
        this.intervalMs = intervalMs
        // This replaces any long-click listener set earlier on the view.
        setOnLongClickListener {
            repeating = true
            post(repeatRunnable)
            // Returning true consumes the long click, so lifting the finger afterwards does not
            // also fire the click listener; the first repeat runs at once.
            true
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            stopRepeat()
        }
        // super still runs after stopRepeat, so a short tap ends normally and becomes a click.
        return super.onTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        stopRepeat()
        super.onDetachedFromWindow()
    }

    private fun stopRepeat() {
        repeating = false
        removeCallbacks(repeatRunnable)
    }
}
