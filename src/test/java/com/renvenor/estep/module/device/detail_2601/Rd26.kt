package com.renvenor.estep.module.device.detail_2601

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.renvenor.estep.FakeBleDevice
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.idleFor
import com.renvenor.estep.logInNewAccount
import com.renvenor.estep.module.device.openFromSearch
import com.renvenor.estep.module.main.MainActivity
import com.renvenor.estep.next
import com.renvenor.estep.rowOf
import com.renvenor.estep.shows
import com.renvenor.estep.viewWithText
import com.renvenor.estep.waitFor
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import kotlin.math.roundToInt
import kotlin.math.abs

/**
 * A 2601/2606 rear derailleur answering Command_2601's frames: a write "a5 id code len data tail" (2606: plus the
 * XOR byte) is answered by "5a id code len data tail". Hardware gear [hw] 0 is the top gear (shown as [gears]);
 * [wires] holds each hardware gear's wire distance in hundredths of a mm.
 */
class Rd26(name: String, var gears: Int = 12) {
    val dev = FakeBleDevice(name).also { it.responder = ::answer }
    var id = "464646464646"
    val wires = IntArray(16) { it * 300 }
    var version = "020001"
    var hw = 0
    var dir = "02"
    var offset = 0
    var allOffset = 0
    var reversed = false
    private val xor = name.contains("2606")

    private fun hex(n: Int, bytes: Int = 1) = "%0${bytes * 2}x".format(n)
    private fun frame(code: String, data: String, head: String = id) = "5a$head$code" + hex(data.length / 2) + data + "0000"
    private fun signed(n: Int) = (if (n >= 0) "01" else "00") + hex(abs(n), 2)
    private fun gear(code: String) = frame(code, "00" + hex(hw) + signed(offset) + hex(wires[hw], 2))

    fun answer(written: String): String? {
        val w = if (xor) written.dropLast(2) else written
        if (w.startsWith("a5464646464646" + "4244")) {
            id = w.substring(18, w.length - 4)
            return frame("4244", "00000000000000", "464646464646")
        }
        if (!w.startsWith("a5$id")) return null
        val body = w.substring(2 + id.length)
        val data = body.substring(6, body.length - 4)
        fun int(from: Int, to: Int) = data.substring(from, to).toInt(16)
        return when (body.take(4)) {
            "4756" -> frame("4756", version + "000000")
            "4754" -> frame("4754", hex(gears) + dir + "00000000")
            "5354" -> { gears = int(0, 2); dir = data.substring(2, 4); null }
            "534c" -> { (0..2).filter { int(0, 2) + it < gears }.forEach { wires[int(0, 2) + it] = int(2 + 4 * it, 6 + 4 * it) }; null }
            "474c" -> frame("474c", data + (0..2).joinToString("") { hex(if (int(0, 2) + it < gears) wires[int(0, 2) + it] else 0, 2) })
            "4b45" -> gear("4b45")
            "4b55" -> { if (hw > 0) hw--; gear("4b55") }
            "4b44" -> { if (hw < gears - 1) hw++; gear("4b44") }
            "4346" -> { wires[hw] += 10; offset += 10; gear("4346") }
            "4342" -> { wires[hw] -= 10; offset -= 10; gear("4342") }
            "4742" -> frame("4742", "0050")
            "474f" -> frame("474f", hex(4321, 4))
            "474b" -> frame("474b", if (reversed) "46" else "5a")
            "534b" -> { reversed = data == "46"; frame("534b", "00000000") }
            "4747" -> frame("4747", "00" + data + "010000" + hex(wires[int(0, 2)], 2))
            "4751" -> frame("4751", "00" + signed(allOffset))
            "4354" -> { allOffset = int(2, 6) * (if (data.startsWith("01")) 1 else -1); frame("4354", "00" + signed(allOffset)) }
            "5244" -> { for (i in wires.indices) wires[i] = i * 300; frame("5244", "00000000") }
            else -> null
        }
    }
}

val dao get() = MyApplication.getDefault().getAppDatabase().gearDataDao()!!

/** Waits as the user does: the clock runs on (timers, delayed posts, dialog animations). */
fun until(what: String, done: () -> Boolean) = waitFor(what = what) { idleFor(50); done() }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun equipment(sn: String) =
    RetrofitManager.service.getEquipmentList(hashMapOf()).blockingFirst().data.single { it.snNumber == sn }

/** The Room row's distances in hundredths, as the device stores them. */
fun hundredths(value: String) = value.split(",").map { (it.toDouble() * 100).roundToInt() }

/** A new account, logged in; MainActivity loads the server's gear table into Room, as at start. */
fun startLoggedIn() {
    logInNewAccount()
    Robolectric.buildActivity(MainActivity::class.java).setup()
    waitFor(what = "gear table") { dao.loadAllData().blockingFirst().size == 4 }
}

/** Taps the menu row [label], checks the server's list [offered] in the wheel picker and confirms [pick]. */
fun pick(screen: Activity, label: String, offered: List<String>, pick: String) {
    rowOf(screen.viewWithText(label)).performClick()
    var wheel: WheelPicker? = null
    until("$label picker") { wheel = screen.window.decorView.findViewById(R.id.wp_menu); wheel?.isShown == true }
    assertEquals(offered, wheel!!.data)
    wheel!!.setSelectedItemPosition(offered.indexOf(pick))
    (wheel!!.parent as View).findViewById<ImageView>(R.id.iv_confirm).performClick()
    until("$label picked") { screen.window.decorView.findViewById<View>(R.id.wp_menu) == null && screen.shows(pick) }
}

/** As a user: finds [rd], picks Brand A / Road / Road 12-speed, saves; returns the detail screen once bound. */
fun <T : Activity> addThroughScreens(rd: Rd26, add: Class<out Activity>, detail: Class<T>): T {
    val screen = openFromSearch(rd.dev, add, password = null)
    pick(screen, screen.getString(R.string.menu_brand), listOf("Brand A", "Brand B"), "Brand A")
    pick(screen, screen.getString(R.string.menu_type), listOf("Road", "MTB"), "Road")
    pick(screen, screen.getString(R.string.menu_model), listOf("Road 11-speed", "Road 12-speed"), "Road 12-speed")
    // the model's gear row is read from Room in the background, as the user looks at the screen
    val defaultGear = screen.javaClass.getDeclaredField("defaultGear").apply { isAccessible = true }
    until("gear row read") { defaultGear.get(screen) != "" }
    screen.findViewById<View>(R.id.tv_save).performClick()
    val shown = next(screen, detail)
    val row = dao.searchGearFromId(2).blockingFirst().single()
    try {
        until("bound, distances written") { shown.shows("80%") && rd.wires.take(12) == hundredths(row.value!!) }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; wrote ${rd.dev.written}; wires ${rd.wires.toList()}; battery ${shown.text(R.id.battery_txt)}")
    }
    return shown
}

