package com.renvenor.estep.ble

/**
 * Top-level spellings of the 2501 heads, for callers that import them directly.
 */
val ANSWER_HEAD_2501: String get() = InstructChar.ANSWER_HEAD_2501

val SEND_HEAD_2501: String get() = InstructChar.SEND_HEAD_2501
