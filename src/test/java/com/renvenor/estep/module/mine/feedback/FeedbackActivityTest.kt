/*
 * Tests sending feedback from Settings. A text with two pictures is accepted, toasts success and
 * closes the screen. It then appears in the history list, and tapping a picture opens a preview of
 * the uploaded file. Empty feedback is refused with a hint and the screen stays open.
 * openFeedback() logs in and follows the Settings row to FeedbackActivity.
 */
package com.renvenor.estep.module.mine.feedback

import androidx.recyclerview.widget.RecyclerView
import com.previewlibrary.PreviewDialogFragment
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.logInAs
import com.renvenor.estep.module.mine.setting.SettingActivity
import com.renvenor.estep.next
import com.renvenor.estep.pickPictures
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeedbackActivityTest {

    private fun openFeedback(): FeedbackActivity {
        logInAs()
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        rowOf(setting.viewWithText(setting.getString(R.string.feedback))).performClick()
        return next(setting, FeedbackActivity::class.java)
    }

    /**
     * The tile for adding pictures is the last child of the picture list.
     */
    private fun addTile(list: RecyclerView) = list.getChildAt(list.childCount - 1).findViewById<android.view.View>(R.id.iv_image)

    @Test
    fun feedbackWithPicturesShowsInTheListWithItsPictures() {
        val feedback = openFeedback()
        feedback.binding.etFeedbackContent.setText("Gear 7 skips")
        pickPictures(feedback, addTile(feedback.binding.rvPic), 2)
        feedback.binding.feedbackSubmit.performClick()
        waitFor(what = "feedback sent") { feedback.isFinishing }
        assertEquals(feedback.getString(R.string.success), ShadowToast.getTextOfLatestToast())

        feedback.binding.historicalFeedback.performClick()
        val list = next(feedback, FeedbackListActivity::class.java)
        // The history entry shows the text after a full-width colon.
        waitFor(what = "feedback list") { list.shows("：Gear 7 skips") }
        val pictures = rowOf(list.viewWithText("：Gear 7 skips")).findViewById<RecyclerView>(R.id.rv_pic)
        assertEquals(2, pictures.adapter!!.itemCount)
        pictures.getChildAt(0).performClick()
        // Pending transactions are flushed so the preview dialog fragment can be found by its
        // "GPreview" tag.
        list.supportFragmentManager.executePendingTransactions()
        val preview = list.supportFragmentManager.findFragmentByTag("GPreview") as PreviewDialogFragment
        // The preview URL must point at an uploaded file under BASE_FILE_URL + "upload/3/".
        assertTrue(preview.requireArguments().getString("url")!!
            .startsWith(AppConfig.BASE_FILE_URL + "upload/3/"))
    }

    @Test
    fun emptyFeedbackIsRefusedWithTheHint() {
        val feedback = openFeedback()
        // Submitting with no text only shows the hint toast.
        feedback.binding.feedbackSubmit.performClick()
        assertEquals(feedback.getString(R.string.enter_feedback_content_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
    }
}
