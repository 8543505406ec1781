/*
 * Checks three rules under Robolectric. The first is EditTextUtil.keepTwoDecimals trimming a field
 * on every change. The second is the dao's gear rows looked up by model id, where a repeated id
 * replaces the earlier row. The third is the 2601 manage screen's restore when no gear row exists:
 * it falls back to the device's own reset frame instead of writing distances.
 */
package com.renvenor.estep.module.device.detail_2601

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.module.device.detail_2601.manage.DeviceManage2601Activity
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.module.main.GearDataListBean
import com.renvenor.estep.next
import com.renvenor.estep.shows
import com.renvenor.estep.utils.EditTextUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The rules the 2601/2606 jobs rest on: wire-distance input, the gear table by dmId, restoring defaults. */
@RunWith(RobolectricTestRunner::class)
class Rd26RulesTest {

    @Test
    fun wireDistanceInputKeepsTwoDecimalsAndFiveCharacters() {
        val field = EditText(RuntimeEnvironment.getApplication())
        // as the wire-distance rows call it
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs on every change with a limit of 5 and trims the text in place. For example,
            // 3.456 loses its third decimal, .5 gains a leading 0, and 123456 is cut to five
            // characters.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) =
                EditTextUtil.keepTwoDecimals(field, 5)
            override fun afterTextChanged(s: Editable) {}
        })
        val typed = listOf("37.95", "3.456", ".5", "123456", "12.3")
        assertEquals(listOf("37.95", "3.45", "0.5", "12345", "12.3"), typed.map { field.setText(it); field.text.toString() })
        // Appended text is trimmed the same way, and the cursor ends at 4, the end of the kept
        // text.
        field.setText("3.4")
        field.text.append("56")
        assertEquals("3.45", field.text.toString())
        assertEquals(4, field.selectionEnd)
    }

    @Test
    fun gearTableIsQueriedByModel() {
        // Builds a gear row from its id, model id, gear count and comma-separated distances.
        fun row(id: Int, dmId: Int, gear: Int, value: String) =
            GearDataListBean.DataBean().apply { this.id = id; this.dmId = dmId; this.gear = gear; this.value = value }
        dao.insertData(row(1, 1, 11, "0.00,3.70"), row(2, 2, 12, "0.00,3.45"), row(3, 3, 12, "0.00,3.90"))
        // Inserting id 2 again replaces the first row, so dmId 2 yields only 0.00,3.50.
        dao.insertData(row(2, 2, 12, "0.00,3.50"))
        assertEquals(listOf("0.00,3.50"), dao.searchGearFromId(2).blockingFirst().map { it.value })
        assertEquals(listOf(11), dao.searchGearFromId(1).blockingFirst().map { it.gear })
        // A model id with no row gives an empty list rather than an error.
        assertTrue(dao.searchGearFromId(4).blockingFirst().isEmpty())
    }

    /**
     * Not logged in, so there is no gear row. The restore sends the device's reset frame and no
     * 534c07 distance writes, and gear 3 reads 900 again afterwards instead of 999.
     */
    @Test
    fun restoringDefaultsWithoutAGearRowUsesTheDevicesOwnReset() {
        FakeBleDevice.bluetoothOn()
        val rd = Rd26("LTOED2601B0046")
        val detail = openFromSearch(rd.dev, Detail2601Activity::class.java, password = null)
        until("gear shown") { detail.shows("80%") }
        rd.wires[3] = 999
        detail.findViewById<View>(R.id.iv_manage).performClick()
        val manage = next(detail, DeviceManage2601Activity::class.java)
        manage.findViewById<View>(R.id.cl_reset).performClick()
        until("reset asked") { manage.window.decorView.findViewById<View>(R.id.iv_confirm)?.isShown == true }
        manage.window.decorView.findViewById<View>(R.id.iv_confirm).performClick()
        until("reset") { detail.isFinishing }
        assertTrue(rd.dev.written.contains("a5464646464646" + "52440040bf"))
        assertTrue(rd.dev.written.none { it.contains("534c07") })
        assertEquals(900, rd.wires[3])
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.success)))
    }


}
