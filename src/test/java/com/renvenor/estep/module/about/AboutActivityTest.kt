/*
 * Signs in, opens the About screen from the account menu, and checks the version label. It then
 * taps the version row to get the server's update offer, declines it, and finally opens the
 * privacy policy and checks which address its web view loaded.
 */
package com.renvenor.estep.module.about

import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.main.WebViewActivity
import com.renvenor.estep.module.mine.MineActivity
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AboutActivityTest {

    @Test
    fun versionManualUpdateCheckAndPolicy() {
        logInAs()
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        rowOf(mine.viewWithText(mine.getString(R.string.menu_about))).performClick()
        val about = next(mine, AboutActivity::class.java)
        // The label must be the app name followed by " v2.8.6". The update step below depends on
        // the server offering a higher version than this one.
        assertEquals(about.getString(R.string.app_name) + " v2.8.6", about.binding.tvVersion.text.toString())

        // the server offers 2.8.7 (versionNum 52) to this 2.8.6 (51)
        about.binding.llVersion.performClick()
        val title = about.getString(R.string.new_version_found) + " 2.8.7"
        // waitFor keeps running the looper while the update request finishes, until the dialog's
        // title shows.
        waitFor(what = "update dialog") { about.shows(title) }
        about.viewWithText(about.getString(R.string.not_update)).performClick()
        // The dialog counts as closed only once its title is no longer shown anywhere on the decor
        // view.
        waitFor(what = "dialog closed") { !about.shows(title) }

        about.binding.llPolicy.performClick()
        val policy = next(about, WebViewActivity::class.java)
        assertTrue(policy.shows(policy.getString(R.string.privacy_policy_title)))
        // lastLoadedUrl is the shadow's record of what was passed to the web view, so no page is
        // fetched.
        assertEquals(AppConfig.term_2_html_url, shadowOf(policy.binding.mWebview).lastLoadedUrl)
    }
}
