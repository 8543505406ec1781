/*
 * Robolectric tests of the help screens reached from Mine and from the main screen's fourth tab.
 * Each test builds the starting activity, taps a row found by its text, takes the activity that
 * tap started with next, and checks what that activity shows. openHelp is the common entry for the
 * first two tests and returns only after the help index lists Troubleshooting, so taps on its rows
 * can find them. The fixed texts and counts checked here (4 questions, the 2501 manual) must match
 * the data the screens load in tests.
 */
package com.renvenor.estep.module.mine.help

import androidx.recyclerview.widget.RecyclerView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.module.main.MainActivity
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
class HelpActivityTest {

    private fun openHelp(): HelpActivity {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        rowOf(mine.viewWithText(mine.getString(R.string.tutorial))).performClick()
        val help = next(mine, HelpActivity::class.java)
        waitFor(what = "help categories") { help.shows("Troubleshooting") }
        return help
    }

    /**
     * Counts adapter items rather than laid-out rows, and counts a list with no adapter yet as 0.
     */
    private fun rowsOf(list: RecyclerView): Int = list.adapter?.itemCount ?: 0

    @Test
    fun faqSearchFromTheHelpIndex() {
        val help = openHelp()
        rowOf(help.viewWithText("Troubleshooting")).performClick()
        val faq = next(help, TroubleshootingActivity::class.java)
        val list = faq.binding.rvList
        // Four questions are expected before any search. Searching "password" then narrows the
        // list to 1, and a phrase matching nothing narrows it to 0, so the same list checks both a
        // hit and an empty result.
        waitFor(what = "all questions") { rowsOf(list) == 4 }
        assertEquals("Troubleshooting", faq.binding.include.tvTitle.text.toString())

        faq.binding.etContent.setText("password")
        faq.binding.tvSearch.performClick()
        waitFor(what = "search result") { rowsOf(list) == 1 }
        // Tapping the question row reveals its answer, which the next wait looks for on screen.
        rowOf(faq.viewWithText("1. I forgot the device password")).performClick()
        waitFor(what = "answer shown") { faq.shows("Bound devices show their password under Mine > My devices.") }

        faq.binding.etContent.setText("no such words")
        faq.binding.tvSearch.performClick()
        waitFor(what = "empty result") { rowsOf(list) == 0 }
    }

    @Test
    fun tutorialOpensInTheAppWebView() {
        val help = openHelp()
        rowOf(help.viewWithText("Manuals")).performClick()
        val tutorial = next(help, TutorialActivity::class.java)
        waitFor(what = "manuals") { tutorial.shows("Rear derailleur 2501 manual") }
        rowOf(tutorial.viewWithText("Rear derailleur 2501 manual")).performClick()
        val web = next(tutorial, WebViewActivity::class.java)
        assertTrue(web.shows("Rear derailleur 2501 manual"))
        // Robolectric's WebView shadow loads nothing but records the last URL, so the manual's
        // page is checked by the suffix of that URL.
        assertTrue(shadowOf(web.binding.mWebview).lastLoadedUrl
            .endsWith("h5/manual/2501.html"))
    }

    @Test
    fun mineTabHelpOpensTheWebHelpPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // LLTab4 is the main screen's fourth tab, whose page lists the help row tapped next.
        main.binding.LLTab4.performClick()
        waitFor(what = "mine tab") { main.shows(main.getString(R.string.menu_help)) }
        rowOf(main.viewWithText(main.getString(R.string.menu_help))).performClick()
        val web = next(main, WebViewActivity::class.java)
        assertTrue(web.shows(web.getString(R.string.menu_help)))
        // This page is the fixed AppConfig.help_html_url, unlike a manual row, whose URL ends in
        // that manual's own page path.
        assertEquals(AppConfig.help_html_url, shadowOf(web.binding.mWebview).lastLoadedUrl)
    }
}
