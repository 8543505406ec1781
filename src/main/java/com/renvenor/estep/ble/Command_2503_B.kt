package com.renvenor.estep.ble

/**
 * Command codes for 2503_B devices.
 */
object Command_2503_B {

    val c_2B00 = "2B00"
    /**
     * The three 2F01 codes differ only in their final byte: 01, 02, 00.
     */
    val c_2F0101 = "2F0101"
    val c_2F0102 = "2F0102"
    val c_2F0100 = "2F0100"
    val c_2E00 = "2E00"

    /**
     * Upper-case spellings used by most callers; same values as the c_ names.
     */
    const val C_2B00 = "2B00"
    const val C_2E00 = "2E00"
    const val C_2F0101 = "2F0101"
    const val C_2F0102 = "2F0102"

}
