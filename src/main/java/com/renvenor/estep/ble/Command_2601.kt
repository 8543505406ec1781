/*
 * Holds the hex-digit command strings for 2601 devices, once as plain c_ vals and again as const
 * C_ copies with identical text. Every c_ value here has a C_ twin, so an edit must be made in
 * both places.
 */
package com.renvenor.estep.ble

/**
 * Command codes for 2601 devices.
 */
object Command_2601 {

    /**
     * Most codes are ten characters long: a two-byte prefix followed by the same 0040BF tail.
     * c_4244 and the six-character codes such as c_474701 do not carry that tail.
     */
    val c_47560040BF = "47560040BF"
    val c_4244 = "4244"

    val c_474F0040BF = "474F0040BF"

    val c_4B430040BF = "4B430040BF"

    val c_4B510040BF = "4B510040BF"

    val c_474B0040BF = "474B0040BF"

    val c_47420040BF = "47420040BF"

    val c_4B450040BF = "4B450040BF"

    val c_47540040BF = "47540040BF"

    val c_4B550040BF = "4B550040BF"

    val c_4B440040BF = "4B440040BF"

    val c_474701 = "474701"

    val c_47510040BF = "47510040BF"

    val c_43460040BF = "43460040BF"

    val c_43420040BF = "43420040BF"

    val c_435403 = "435403"

    val c_534B01 = "534B01"

    val c_52440040BF = "52440040BF"

    val c_52540040BF = "52540040BF"

    /**
     * Upper-case spellings used by most callers; same values as the c_ names.
     */
    const val C_4244 = "4244"
    /**
     * The C_ constants are listed in sorted order, unlike the c_ fields.
     */
    const val C_43420040BF = "43420040BF"
    const val C_43460040BF = "43460040BF"
    const val C_435403 = "435403"
    const val C_47420040BF = "47420040BF"
    const val C_474701 = "474701"
    const val C_474B0040BF = "474B0040BF"
    const val C_474F0040BF = "474F0040BF"
    const val C_47510040BF = "47510040BF"
    const val C_47540040BF = "47540040BF"
    const val C_47560040BF = "47560040BF"
    const val C_4B430040BF = "4B430040BF"
    const val C_4B440040BF = "4B440040BF"
    const val C_4B450040BF = "4B450040BF"
    const val C_4B510040BF = "4B510040BF"
    const val C_4B550040BF = "4B550040BF"
    const val C_52440040BF = "52440040BF"
    const val C_52540040BF = "52540040BF"
    const val C_534B01 = "534B01"

}
