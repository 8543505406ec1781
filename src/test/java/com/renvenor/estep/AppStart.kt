package com.renvenor.estep

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvenor.estep.module.main.StartUpActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start, not a test: under Robolectric (the Android host here) it creates MyApplication, launches the
 * manifest's launcher activity, follows the screens it starts while the splash runs, prints the screen it reaches
 * (activity name and visible texts) and saves a screenshot (property estep.screenshot, default target/start-screen.png).
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.renvenor.estep.app.MyApplication::class)
class AppStart {

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            val next: Intent? = shadowOf(activity).nextStartedActivity
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        println(describe(activity))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("estep.screenshot", "target/start-screen.png"))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }

    companion object {
        /** The activity's class name and the texts of its visible views, top to bottom, dialogs included. */
        fun describe(activity: Activity): String {
            val texts = ArrayList<String>()
            fun walk(v: View) {
                if (!v.isShown) return
                if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(activity.window.decorView)
            return "Screen: " + activity.javaClass.name + "\n" + texts.joinToString("\n") { "  " + it }
        }
    }
}
