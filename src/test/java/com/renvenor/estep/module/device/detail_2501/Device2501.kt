package com.renvenor.estep.module.device.detail_2501

import com.clj.fastble.utils.HexUtil
import com.renvenor.estep.FakeBleDevice

/**
 * A 2501-family derailleur played on [FakeBleDevice]: it checks each frame the app writes (password, XOR checksum)
 * and answers in the frames the app parses ("5A" + 3 status bytes + device id + code + length + data + XOR).
 * Every shift or fine-tune is answered with the rear (09) or front (11) report, as the derailleur reports its state.
 */
class Device2501(name: String, var password: String = "123") {
    val ble = FakeBleDevice(name)
    /** The command part (upper-case hex, no header, no checksum) of each frame the app wrote. */
    val commands = mutableListOf<String>()
    var speed = 12
    /** Rear hardware index: the app shows speed - gear + 1. */
    var gear = 6
    var single = 5
    var allSign = 0
    var all = 0
    var front = 1
    var frontValue = 3
    var shifterType = 1
    var battery = 80
    var lr = false
    var rearCount = 0x12345
    var frontCount = 7
    var protect = 1
    var level = 1
    var continuous = 2
    var oneTouch = 1
    var transport = 2
    var highLimit = 50
    var lowLimit = 20
    /** 2507: the shifters paired in slots 1..6 (JSON), and each shifter's button mapping by ITEM. */
    val slots = mutableMapOf<Int, String>()
    val buttons = mutableMapOf<Int, String>()

    init { ble.responder = { answer(it) } }

    private fun hexPassword(p: String) = p.map { "%02x".format(it.code) }.joinToString("")

    fun frame(code: String, data: String = "", status: String = hexPassword(password)): String {
        val body = "5a" + status + "464646" + code + "%02x".format(data.length / 2) + data
        return (body + xor(body)).uppercase()
    }

    /** 09: gear, 2 bytes, single-gear value (2), all-gear sign and value, gear protect (the speed on a 2504C), 0, level, continuous speed. */
    private fun rearReport() = frame("09", "%02x0000%04x%02x%02x%02x00%02x%02x".format(gear, single, allSign, all,
        if (ble.name.contains("2504C")) speed else protect, level, continuous))
    /** 11: gear, fine-tune value (2), all-gear value, sign, one-touch. */
    private fun frontReport() = frame("11", "%02x%04x0000%02x".format(front, frontValue, oneTouch))

    private fun answer(hex: String): String? {
        if (xor(hex.dropLast(2)) != hex.takeLast(2)) return null
        val cmd = hex.substring(14, hex.length - 2).uppercase()
        commands.add(cmd)
        if (hex.substring(2, 8) != hexPassword(password)) return frame(cmd.take(2), "00", "eeeeee")
        return when {
            cmd == "270100" -> frame("27", "00%02x".format(shifterType))
            cmd == "200100" -> frame("20", "%02x".format(speed))
            cmd == "0B00" -> frame("0B", "66")
            cmd == "0A00" -> frame("0A", "%02x".format(battery))
            cmd == "1400" -> frame("14", "%08x".format(rearCount))
            cmd == "1500" -> frame("15", "%08x".format(frontCount))
            cmd == "0900" -> rearReport()
            cmd == "000100" -> { gear++; rearReport() }
            cmd == "010100" -> { gear--; rearReport() }
            cmd == "040100" -> { single++; rearReport() }
            cmd == "050100" -> { single--; rearReport() }
            cmd == "060100" -> { gear = speed; rearReport() }
            cmd == "18020000" -> frame("18", "00%02x000000100020".format(gear))
            cmd == "210101" || cmd == "210100" -> frame("21", cmd.takeLast(2))
            cmd == "1100" -> frontReport()
            cmd == "000101" -> { front = 2; frontReport() }
            cmd == "010101" -> { front = 1; frontReport() }
            cmd == "040101" -> { frontValue++; frontReport() }
            cmd == "050101" -> { frontValue--; frontReport() }
            cmd == "18020100" -> frame("18", "01000000%04x0010".format(frontValue))
            cmd == "1000" -> frame("10", if (lr) "01" else "00")
            cmd.startsWith("0D01") -> { lr = cmd.endsWith("01"); frame("10", if (lr) "01" else "00") }
            cmd.startsWith("1703") -> {
                password = String(cmd.substring(4).chunked(2).map { it.toInt(16).toChar() }.toCharArray())
                frame("17", "00", "ffffff")
            }
            cmd == "1D01FF" -> limits()
            cmd == "1D0101" || cmd == "1D0100" -> {
                val step = if (cmd.endsWith("01")) 1 else -1
                if (front == 2) highLimit += step else lowLimit += step
                limits()
            }
            cmd == "1900" -> { single = 0; frame("19", "01") }
            cmd.startsWith("2701") -> { shifterType = cmd.takeLast(2).toInt(16); frame("27", "01") }
            cmd.startsWith("180201") -> frame("18", "01" + cmd.takeLast(2) + "001400000064")
            cmd.startsWith("2501") -> { if (cmd != "250100") transport = cmd.takeLast(2).toInt(16); frame("25", "%02x".format(transport)) }
            cmd.startsWith("29010") -> frame("29", hex(slots[cmd.takeLast(1).toInt()] ?: """{"UUID":"null"}"""))
            cmd.startsWith("29011") -> frame("29", hex(buttons.getValue(cmd.takeLast(1).toInt())))
            cmd.startsWith("2A") -> {
                val json = String(HexUtil.hexStringToBytes(cmd.substring(4)))
                buttons[org.json.JSONObject(json).getInt("ITEM")] = json
                frame("2A", "01")
            }
            else -> null
        }
    }

    /** 1D: low-limit maximum, high-limit minimum, low limit, high limit, chain limit (2 bytes each). */
    private fun limits() = frame("1D", "%04x%04x%04x%04x%04x".format(60, 40, lowLimit, highLimit, 30))

    private fun hex(json: String) = HexUtil.encodeHexStr(json.toByteArray())

    companion object {
        fun xor(hex: String) = "%02x".format(hex.chunked(2).fold(0) { x, b -> x xor b.toInt(16) })
    }
}
