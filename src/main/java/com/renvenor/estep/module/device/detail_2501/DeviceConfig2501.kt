package com.renvenor.estep.module.device.detail_2501

import kotlin.jvm.JvmStatic

object DeviceConfig2501 {
    /**
     * Rear display is speed minus stored index plus one: with speed 12, index 1 shows 12 and index
     * 12 shows 1.
     */
    var speed: Int = 12
    var currentBackGear: Int = 1
    var currentFrontGear: Int = 1
    var firmware_version: String = "0"

    fun reset() {
        speed = 12
        currentBackGear = 1
        currentFrontGear = 1
        firmware_version = "0.0.0"
    }

    // Rear gears are shown in reverse order of the stored index
    @JvmStatic
    val backGearDisplay: String
        get() = (speed - currentBackGear + 1).toString()

    @JvmStatic
    val frontGearDisplay: String
        get() = currentFrontGear.toString()

    // Getter-style spellings used by some callers.
    @JvmName("backGearDisplayFn") fun getBackGearDisplay() = backGearDisplay
    @JvmName("frontGearDisplayFn") fun getFrontGearDisplay() = frontGearDisplay

}
