package com.renvenor.estep.ble

/**
 * Header flags and ids used to build and parse BLE instructions.
 */
object InstructChar {


    val SEND_FLAG = "A5"

    @JvmStatic
    val SEND_HEAD: String
        get() = SEND_FLAG + CHAR_DEVICE_ID
    @JvmStatic
    val SEND_HEAD_2501: String
        get() = SEND_FLAG + SEND_PASSWORD+CHAR_DEVICE_ID

    val ANSWER_FLAG = "5A"
    @JvmStatic
    val ANSWER_HEAD_2501: String
        get() = "464646"
    @JvmStatic
    val ANSWER_HEAD :String
        get() = ANSWER_FLAG + CHAR_DEVICE_ID

    /**
     * The head getters recompute on every read, so assigning these changes every later head;
     * ANSWER_HEAD_2501 never follows them.
     */
    var CHAR_DEVICE_ID = "464646"
    var SEND_PASSWORD = "303030"

    // Getter-style spellings used by Shifter2900UpdatingActivity and FDUpdateInfoActivity.
    @JvmName("sendHead2501") fun getSEND_HEAD_2501() = SEND_HEAD_2501
    @JvmName("answerHead2501") fun getANSWER_HEAD_2501() = ANSWER_HEAD_2501

}
