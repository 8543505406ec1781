package com.renvenor.estep.ble

/**
 * Byte/hex conversion for BLE replies.
 */
object ByteTransformUtil {

    /**
     * Two hex characters per byte, no separator, e.g. {0x5A, 0x0B} -> "5a0b". Null gives "".
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(String.format("%02x", b.toInt() and 0xFF))
        }
        return sb.toString()
    }
}
