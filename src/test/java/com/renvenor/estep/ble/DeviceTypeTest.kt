/*
 * Checks DeviceType.getType against a table of advertised names, each paired with the type its
 * detail screen expects. The whole table is compared in one assertion, so a single failure report
 * shows every name that maps wrongly.
 */
package com.renvenor.estep.ble

import com.renvenor.estep.ble.DeviceType.*
import org.junit.Assert.assertEquals
import org.junit.Test

/** DeviceType.getType on advertised names that pass FindDeviceActivity's scan rule ("LT" in the name). */
class DeviceTypeTest {

    @Test
    fun advertisedNamesMapToTheirDetailScreensType() {
        // Insertion order is kept, so a failing comparison prints the names in table order.
        // Several names share a type: the 250330 and 2505 names both expect TYPE_2503_B. The 9999
        // name, which appears nowhere else in the table, expects TYPE_2501.
        val expected = linkedMapOf(
            "LTOED2501A0001" to TYPE_2501,
            "LTOED2503210001" to TYPE_2503,
            "LTOED250330001" to TYPE_2503_B,
            "LTOED2505A0001" to TYPE_2503_B,
            "LTOED2504A0001" to TYPE_2504,
            "LTOED2504BA001" to TYPE_2504_B,
            "LTOED2504B" to TYPE_2504_B,
            "LTOED2504CA001" to TYPE_2504_C,
            "LTOED2201A0001" to TYPE_2201,
            "LTOED2201JA001" to TYPE_2201_JC,
            "LTOED2201BA001" to TYPE_2201_B,
            "LTOED2202A0001" to TYPE_2202,
            "LTOED2402A0001" to TYPE_2402,
            "LTOED2507A0001" to TYPE_2507,
            "LTOED2601A0001" to TYPE_2601,
            "LTOED00A12345" to TYPE_2601,
            "LTOED2606A0001" to TYPE_2606,
            "LT-PWR-0001" to TYPE_6300,
            "LTOED5500A0001" to TYPE_5500,
            "LTOED7402A0001" to TYPE_7402,
            "LTOED7114A0001" to TYPE_7114,
            "LTOED9999A0001" to TYPE_2501,
        )
        assertEquals(expected, expected.mapValues { DeviceType.getType(it.key) })
    }
}
