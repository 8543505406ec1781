/*
 * Holds the hex-digit command strings used with 2501 devices in three spellings: plain c_ vals,
 * const C_ copies with the same text, and a few getter functions that return c_ values. Nothing
 * here does work of its own; callers build or compare instructions from these strings. A value
 * edited in one spelling must be edited in the others, or the names stop agreeing. Not every c_
 * value has a C_ copy.
 */
package com.renvenor.estep.ble

/**
 * Command codes sent to and received from 2501 devices.
 */
object Command_2501 {

    /**
     * The c_ fields are ordinary vals, so Java reads them through generated getters such as
     * getC_210100, and their text is read at run time rather than copied into callers.
     */
    val c_210100 = "210100"
    val c_200100 = "200100"
    val c_0B00 = "0B00"
    val c_0A00 = "0A00"
    val c_1400 = "1400"
    val c_1500 = "1500"
    val c_0900 = "0900"
    val c_2001 = "2001"
    val c_1900 = "1900"
    val c_1E01 = "1E01"
    val c_1E02 = "1E02"
    val c_1703 = "1703"
    val c_18020100 = "18020100"
    val c_1100 = "1100"
    val c_060101 = "060101"
    val c_000101 = "000101"
    val c_010101 = "010101"
    val c_1A0600 = "1A0600"
    val c_040101 = "040101"
    val c_050101 = "050101"
    val c_18020000 = "18020000"
    val c_060100 = "060100"
    val c_000100 = "000100"
    val c_010100 = "010100"
    val c_210101 = "210101"
    val c_1A0601 = "1A0601"
    val c_040100 = "040100"
    val c_050100 = "050100"
    val c_020100 = "020100"
    val c_030100 = "030100"
    val c_1000 = "1000"
    val c_0D01 = "0D01"
    val c_1D0101 = "1D0101"

    /**
     * These 1D01 codes differ only in their last byte; the rest of this group (FF, FE, F0 to F2)
     * is further down.
     */
    val c_1D0100 = "1D0100"
    val c_1D0102 = "1D0102"
    val c_1D0103 = "1D0103"
    val c_1D0104 = "1D0104"
    val c_1D0105 = "1D0105"

    val c_1B0101 = "1B0101"
    val c_1B0100 = "1B0100"

    val c_120101 = "120101"
    val c_1201 = "1201"
    val c_120100 = "120100"

    val c_2600 = "2600"

    /**
     * The 2205 codes share a prefix; four of them are padded with zeros to fourteen characters,
     * while c_220502 stays at six.
     */
    val c_22050100000000 = "22050100000000"
    val c_220502 = "220502"
    val c_22050400000000 = "22050400000000"
    val c_22050300000000 = "22050300000000"
    val c_22050000000000 = "22050000000000"
    val c_270100 = "270100"
    val c_2701 = "2701"
    val c_1D01FF = "1D01FF"
    val c_1D01FE = "1D01FE"
    val c_18020103 = "18020103"
    val c_18020104 = "18020104"
    val c_18020105 = "18020105"
    val c_1D01F0 = "1D01F0"
    val c_1D01F1 = "1D01F1"
    val c_1D01F2 = "1D01F2"

    val c_0F01 = "0F01"

    val c_250100 = "250100"

    val c_250101 = "250101"

    val c_250102 = "250102"

    /**
     * Upper-case spellings used by most callers; same values as the c_ names.
     */
    const val C_000100 = "000100"
    /**
     * Being const, each C_ value is inlined into the code that uses it, so an edit here reaches
     * callers only after they are recompiled.
     */
    const val C_000101 = "000101"
    const val C_010100 = "010100"
    const val C_010101 = "010101"
    const val C_020100 = "020100"
    const val C_030100 = "030100"
    const val C_040100 = "040100"
    const val C_050100 = "050100"
    const val C_060100 = "060100"
    const val C_060101 = "060101"
    const val C_0900 = "0900"
    const val C_0A00 = "0A00"
    const val C_0B00 = "0B00"
    const val C_0D01 = "0D01"
    const val C_0F01 = "0F01"
    const val C_1000 = "1000"
    const val C_1100 = "1100"
    const val C_1400 = "1400"
    const val C_1500 = "1500"
    const val C_1703 = "1703"
    const val C_18020000 = "18020000"
    const val C_18020103 = "18020103"
    const val C_18020104 = "18020104"
    const val C_18020105 = "18020105"
    const val C_1900 = "1900"
    const val C_1A0600 = "1A0600"
    const val C_1A0601 = "1A0601"
    const val C_1B0100 = "1B0100"
    const val C_1B0101 = "1B0101"
    const val C_1D0100 = "1D0100"
    const val C_1D0101 = "1D0101"
    const val C_1D01FE = "1D01FE"
    const val C_1D01FF = "1D01FF"
    const val C_200100 = "200100"
    const val C_210100 = "210100"
    const val C_210101 = "210101"
    const val C_2600 = "2600"
    const val C_2701 = "2701"
    const val C_270100 = "270100"

    // Getter-style spellings used by FrontDerailleur2501Fragment; renamed on the JVM to avoid clashing with the c_ getters.
    @JvmName("fnC_000101") fun getC_000101() = c_000101
    /**
     * These return the c_ field, not the C_ constant, so they follow edits to the c_ value; Java
     * calls them by their fnC_ names.
     */
    @JvmName("fnC_010101") fun getC_010101() = c_010101
    @JvmName("fnC_040101") fun getC_040101() = c_040101
    @JvmName("fnC_050101") fun getC_050101() = c_050101
    @JvmName("fnC_060101") fun getC_060101() = c_060101
    @JvmName("fnC_1100") fun getC_1100() = c_1100
    @JvmName("fnC_18020100") fun getC_18020100() = c_18020100
    @JvmName("fnC_1A0600") fun getC_1A0600() = c_1A0600

}
