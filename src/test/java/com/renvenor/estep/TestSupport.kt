package com.renvenor.estep

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and lets background requests finish) until [done] holds, for at most [timeoutMs]. */
fun waitFor(timeoutMs: Long = 10_000, what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Moves the main looper's clock on by [ms] (timers, delayed posts, splash countdowns). */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Launches the activity [from] started last, as the system would; fails if it started none. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: fail("${from.javaClass.simpleName} started nothing") as Nothing
    if (intent.component?.className != type.name) fail("expected ${type.name}, got ${intent.component?.className}")
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The shown view (dialogs on the decor view included) whose text is [text]; fails if there is none. */
fun Activity.viewWithText(text: String): View =
    findText(window.decorView, text) ?: fail("no view with text '$text' on ${javaClass.simpleName}") as Nothing

/** Whether a shown view (dialogs included) has the text [text]. */
fun Activity.shows(text: String): Boolean = findText(window.decorView, text) != null

private fun findText(v: View, text: String): View? {
    if (!v.isShown) return null
    if (v is TextView && v.text.toString() == text) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
    return null
}
