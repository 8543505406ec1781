/*
 * Tests the start screen's terms dialog. On a first start, agreeing leads to GuideActivity once
 * the splash ends, while refusing replaces the dialog with a second one and starts nothing. A
 * stored "read_term" flag in the "term" MMKV store skips the dialog. start() builds the activity
 * and drains the main looper so the dialog is shown. afterSplash() advances 2 s and reads which
 * activity was started.
 */
package com.renvenor.estep.module.main

import android.app.Activity
import android.os.Looper
import android.view.View
import com.renvenor.estep.R
import com.renvenor.estep.module.login.GuideActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartUpActivityTest {

    private fun start(): Activity {
        val activity = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Views are looked up in the activity window's decor view; null means the dialog is not
     * showing.
     */
    private fun find(activity: Activity, id: Int): View? = activity.window.decorView.findViewById(id)

    private fun afterSplash(activity: Activity): String? {
        // Advancing 2 s lets the splash delay run out before checking for a started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun firstStartShowsTermsAndAgreeingGoesToGuide() {
        val activity = start()
        val agree = find(activity, R.id.tv_agree)
        assertNotNull("terms dialog", agree)
        agree!!.performClick()
        assertEquals(GuideActivity::class.java.name, afterSplash(activity))
    }

    @Test
    fun refusingOnceShowsTheSecondDialog() {
        val activity = start()
        assertNotNull(find(activity, R.id.tv_term_1))
        find(activity, R.id.tv_refuse)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("first dialog gone", find(activity, R.id.tv_term_1))
        assertNotNull("second dialog", find(activity, R.id.tv_agree))
        assertNull("no screen until the user chooses", afterSplash(activity))
    }

    @Test
    fun laterStartSkipsTheDialog() {
        MMKV.mmkvWithID("term").putBoolean("read_term", true)
        val activity = start()
        assertNull(find(activity, R.id.tv_agree))
        assertEquals(GuideActivity::class.java.name, afterSplash(activity))
    }
}
