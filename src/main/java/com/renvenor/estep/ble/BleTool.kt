/*
 * Keeps the connected device and binding state in one singleton and turns app commands into byte
 * frames written over BLE through FastBle. Hex-string commands go through sendInstruct, which
 * appends an XOR checksum, while byte commands go through sendByteInstruct or
 * sendByteShifterInstruct, which wrap them in a header, address and checksum. Every path ends in
 * write, which looks up the UART service and characteristic on each call. openNotify and
 * stopNotify use the matching notify characteristic, so a connection with discovered services is
 * needed first. reset puts the shared state back to its declared defaults.
 */
package com.renvenor.estep.ble

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.WaitDialog
import com.renvenor.estep.R
import com.renvenor.estep.app.MyApplication
import com.renvenor.estep.module.device.DeviceListBean

object BleTool {

    @JvmField var isBind: Boolean = false
    /**
     * bind, isBind() and the isBind field all share one backing value, so Kotlin and Java callers
     * see the same state.
     */
    var bind: Boolean
        get() = isBind
        set(value) { isBind = value }
    fun isBind() = isBind
    @JvmField var deviceType: DeviceType? = null
    fun getDeviceType() = deviceType
    /**
     * mBleDevice is the default target for the send, write and notify calls; mShifterDevice is not
     * a default anywhere here and must be passed explicitly.
     */
    var mBleDevice: BleDevice? = null
    var mShifterDevice: BleDevice? = null
    var password: String = ""
    var shifterType: String = "01"

    /**
     * Restores the same initial values the fields are declared with, including shifterType "01".
     */
    fun reset() {
        isBind = false
        deviceType = null

        mBleDevice = null
        mShifterDevice = null

        password = ""
        shifterType = "01"
    }

    /**
     * Shared default callback: a success logs the written bytes as hex, and a failure only
     * dismisses the wait dialog.
     */
    val mBleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
        }

        override fun onWriteFailure(exception: BleException) {
            WaitDialog.dismiss()
        }
    }

    fun sendInstruct(
        instruct: String,
        callback: BleWriteCallback = mBleWriteCallback,
        mBle: BleDevice? = mBleDevice
    ) {
        // While a firmware update is running (isdfuing), the dialog and toast are skipped, but the
        // command is still dropped.
        if (!BleManager.getInstance().isConnected(mBle) || mBle == null) {
            if (!MyApplication.default.isdfuing) {
                WaitDialog.dismiss()
                ToastUtils.showShort(
                    MyApplication.context.getString(R.string.connect_bluetooth_device_first)
                )
            }
            return
        }
        // For TYPE_2601 the hex string is sent as is with no checksum. For other types the XOR
        // byte is appended, e.g. "0102" gives check "3", padded to "03", which sends bytes 01 02
        // 03.
        val fullInstruct = if (deviceType == DeviceType.TYPE_2601) {
            instruct + ""
        } else {
            instruct + getXOR(instruct).padStart(2, '0')
        }
        val byte = HexUtil.hexStringToBytes(fullInstruct)
        write(byte, callback, mBle)
    }

    /**
     * Sends the string's raw bytes with no framing or checksum, always to mBleDevice.
     */
    fun sendTxt(txt: String, callback: BleWriteCallback = mBleWriteCallback) {
        if (!BleManager.getInstance().isConnected(mBleDevice) || mBleDevice == null) {
            ToastUtils.showShort("请先连接蓝牙设备")
            return
        }
        val byte = txt.toByteArray()
        write(byte, callback)
    }

    /**
     * Parses a hex string and returns it as decimal text, e.g. "1A" gives "26"; non-hex input
     * throws NumberFormatException.
     */
    fun getRealData(content: String): String {
        val integer = content.toInt(16)
        return integer.toString()
    }

    /**
     * Splits the hex string into two-character pairs, XORs them as bytes and returns lowercase hex
     * without padding. A trailing odd character never completes a pair and is ignored, and an
     * empty string gives "0".
     */
    fun getXOR(instruct: String): String {
        val substringArray: Array<String?> =
            arrayOfNulls<String>(instruct.length / 2)
        var subString = ""
        for (i in instruct.indices) {
            subString += instruct.get(i)
            if ((i + 1) % 2 == 0) {
                substringArray[i / 2] = subString
                subString = ""
            }
        }
        var check = 0
        for (i in 0..substringArray.size - 1) {
            val toInt = substringArray[i]!!.toInt(16)
            check = check xor toInt // 执行异或操作
        }
        return Integer.toHexString(check)
    }


    /**
     * Builds the frame SEND_HEAD_2501 bytes, 0x23, length, address, instruct, checksum, where the
     * checksum covers only the instruct bytes.
     */
    fun sendByteInstruct(
        instruct: ByteArray,
        address: ByteArray,
        callback: BleWriteCallback = mBleWriteCallback,
    ) {
        if (!BleManager.getInstance().isConnected(mBleDevice)) {
            ToastUtils.showShort(MyApplication.context.getString(R.string.connect_bluetooth_device_first))
            return
        }
        // 计算校验值
        var checksum = 0
        for (i in instruct) {
            checksum = checksum xor (i.toInt() and 0xFF)
        }
        val xorValue = Integer.toHexString(checksum)
        Log.e("xorValue", xorValue.padStart(2, '0'))

        // The length is instruct size plus 4, stored as one byte; the hex round trip leaves the
        // value unchanged, e.g. a 3-byte instruct gives 0x07, and sizes above 251 wrap when cast
        // to a byte.
        val headerLength = Integer.toHexString(instruct.size + 4).toInt(16).toByte()
        val byteArray: ByteArray = byteArrayOf(0x23.toByte(), headerLength)
        val bytes = byteArray + address
        val head = HexUtil.hexStringToBytes(InstructChar.SEND_HEAD_2501)
        val sendByte =
            head + (bytes + instruct + HexUtil.hexStringToBytes(xorValue.padStart(2, '0')))
        write(sendByte, callback)
    }

    /**
     * Same framing and checksum as sendByteInstruct, except the leading type byte is 0x2D instead
     * of 0x23.
     */
    fun sendByteShifterInstruct(
        instruct: ByteArray,
        address: ByteArray,
        callback: BleWriteCallback = mBleWriteCallback,
    ) {
        if (!BleManager.getInstance().isConnected(mBleDevice)) {
            ToastUtils.showShort(MyApplication.context.getString(R.string.connect_bluetooth_device_first))
            return
        }
        // 计算校验值
        var checksum = 0
        for (i in instruct) {
            checksum = checksum xor (i.toInt() and 0xFF)
        }
        val xorValue = Integer.toHexString(checksum)
        Log.e("xorValue", xorValue.padStart(2, '0'))

        val headerLength = Integer.toHexString(instruct.size + 4).toInt(16).toByte()
        val byteArray: ByteArray = byteArrayOf(0x2D.toByte(), headerLength)
        val bytes = byteArray + address
        val head = HexUtil.hexStringToBytes(InstructChar.SEND_HEAD_2501)
        val sendByte =
            head + (bytes + instruct + HexUtil.hexStringToBytes(xorValue.padStart(2, '0')))
        write(sendByte, callback)
    }

    // 定义 CRC-16 计算函数
    fun calculateCRC16(data: ByteArray): UShort {
        // Reflected CRC-16 with polynomial 0x8408 and start value 0xA28C: each byte is XORed into
        // the low bits, then the value is shifted right eight times, XORing in the polynomial
        // whenever the dropped bit is 1.
        var crc = 0xA28C
        for (b in data) {
            crc = crc.xor(b.toInt() and 0xFF)
            for (j in 0 until 8) {
                crc = if ((crc and 0x0001) != 0) {
                    (crc shr 1).xor(0x8408)
                } else {
                    crc shr 1
                }
            }
        }
        // inv also sets the Int's high bits, and toUShort keeps only the low 16 bits, so an empty
        // array returns 0x5D73.
        val inv = crc.inv()
        return inv.toUShort()
    }


    /**
     * 16进制数据转换为JSON字符串
     */
    fun hexToJson(str: String): String {
        var json = ""
        // Reads from index 18 up to length minus 2 in pairs, so the first 9 bytes and the last
        // byte are dropped and each remaining byte becomes one char; a string of 20 or fewer
        // characters gives an empty result.
        for (i in 18 until str.length - 2 step 2) { // 跳过前 9 个字节
            json += str.substring(i, i + 2).toInt(16).toChar()
        }
        return json
    }


    fun write(
        data: ByteArray,
        callback: BleWriteCallback = mBleWriteCallback,
        bleDevice: BleDevice? = mBleDevice
    ) {
        if (!BleManager.getInstance().isConnected(bleDevice) ||bleDevice == null) {
            ToastUtils.showShort(MyApplication.context.getString(R.string.connect_bluetooth_device_first))
            return
        }
        // The service and rx characteristic come from mBleDevice's services on every call, even
        // when another bleDevice is passed; if neither UART service is found, both UUID arguments
        // become the string "null".
        BleManager.getInstance().write(
            bleDevice,
            BleDefinedUUIDs.Service.service.toString(),
            BleDefinedUUIDs.Characteristic.rxCharacteristic.toString(),
            data,
            false,
            callback
        )
    }

    fun openNotify(
        onSuccess: () -> Unit,
        onFailure: (BleException) -> Unit,
        onSuccessChar: (ByteArray) -> Unit,
        ble: BleDevice? = mBleDevice
    ) {
        // The callback forwards the three FastBle notify events to the lambdas, and incoming
        // packets arrive through onSuccessChar.
        BleManager.getInstance().notify(
            ble,
            BleDefinedUUIDs.Service.service.toString(),
            BleDefinedUUIDs.Characteristic.txCharacteristic.toString(),
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    onSuccess()
                }

                override fun onNotifyFailure(exception: BleException) {
                    onFailure(exception)
                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    onSuccessChar(data)
                }
            })
    }

    /**
     * The default argument dereferences mBleDevice with !!, so calling with no argument while it
     * is null throws NullPointerException.
     */
    fun stopNotify(ble: BleDevice = mBleDevice!!) {
        BleManager.getInstance().stopNotify(
            ble,
            BleDefinedUUIDs.Service.service.toString(),
            BleDefinedUUIDs.Characteristic.txCharacteristic.toString()
        )
    }

    fun getScanRuleConfig(item: DeviceListBean.DataBean): BleScanRuleConfig {
        // Scans only for devices advertising the Nordic UART service whose name exactly matches
        // the item's snNumber, stopping after 10000 ms.
        return BleScanRuleConfig.Builder()
            .setServiceUuids(arrayOf(BleDefinedUUIDs.Service.NORDIC_UART))
            .setDeviceName(false, item.snNumber)
            .setScanTimeOut(10000)
            .build()
    }


    /**
     * 修改显示值取差值
     */
    fun changeHardwareGear2ShowGear(gearNum: Int, hardwareGear: Int): Int {
        // For example, 5 gears with hardware gear 2 shows 3.
        return gearNum - hardwareGear
    }
    /**
     * 取硬件档位和最大档位的差值
     * 注意：硬件档位从0开始，
     */
    fun getHardwareGearPosition(gearNum: Int, hardwareGear: Int): Int {
        // Subtracts one more than changeHardwareGear2ShowGear because hardware gears count from 0,
        // e.g. 5 gears with hardware gear 0 gives position 4.
        return gearNum - 1 - hardwareGear
    }

}
