package com.renvenor.estep

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.clj.fastble.BleManager
import com.clj.fastble.utils.HexUtil
import com.renvenor.estep.ble.BleDefinedUUIDs.Characteristic
import com.renvenor.estep.ble.BleDefinedUUIDs.Descriptor
import com.renvenor.estep.ble.BleDefinedUUIDs.Service
import com.renvenor.estep.ble.BleTool
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * A BLE device played with Robolectric's Bluetooth shadows, as the app sees it through the FastBle stand-in.
 * It advertises [name] (and the UART service) from creation on; when the app connects, it offers the UART
 * service [uart] (write [Characteristic.RX_CHARACTERISTIC] / notify TX, or the OM6626 pair) plus battery, device
 * info and T2 services, and completes the connection (unless [connectable] is false: then the app's connect times
 * out). Every byte array the app writes is kept in [written] as lowercase hex; [responder] may answer a write with
 * a notification (hex) as the device would. Its bootloader offers Nordic's legacy DFU service (DFU version 0.8): an
 * image sent through it and checked against the init packet (the MD5 of the image, as the server's zips carry it) is
 * run on activation and kept in [dfuImage]. Call [bluetoothOn] first in each test.
 */
class FakeBleDevice(
    val name: String,
    val mac: String = "00:11:22:33:%02X:%02X".format(++count / 256 % 256, count % 256),
    private val uart: UUID = Service.NORDIC_UART,
) {
    /** Hex of every write the app made, oldest first. */
    val written = mutableListOf<String>()
    /** Answers a written frame (hex) with a notification (hex), or null for none. */
    var responder: ((String) -> String?)? = null
    var connectable = true
    /** Whether the write of a frame (hex) fails: the device takes nothing and the app is told GATT_FAILURE. */
    var failWrite: ((String) -> Boolean)? = null
    /** The app's current GATT connection to this device, once it connected. */
    var gatt: BluetoothGatt? = null
        private set

    private val om6626 = uart == Service.OM6626_UART
    private val rx = BluetoothGattCharacteristic(
        if (om6626) Characteristic.OM6626_RX else Characteristic.RX_CHARACTERISTIC, PROPERTY_WRITE, 0x10)
    private val tx = notifying(if (om6626) Characteristic.OM6626_TX else Characteristic.TX_CHARACTERISTIC)
    private val battery = notifying(Characteristic.BATTERY)
    private val kinetic = notifying(Characteristic.T2_kinetic)
    private val firmware = BluetoothGattCharacteristic(Characteristic.FIRMWARE_REVISION, PROPERTY_READ, 0x01)
    private val dfuControl = notifying(DFU_CONTROL_POINT, PROPERTY_WRITE or PROPERTY_NOTIFY)
    private val dfuPacket = BluetoothGattCharacteristic(DFU_PACKET, PROPERTY_WRITE_NO_RESPONSE, 0x10)
    private val dfuVersion = BluetoothGattCharacteristic(DFU_VERSION, PROPERTY_READ, 0x01).apply { value = byteArrayOf(8, 0) }
    private val services = listOf(
        service(uart, rx, tx), service(Service.BATTERY, battery), service(Service.DEVICE_INFO, firmware),
        service(Service.T2_kinetic, kinetic), service(DFU_SERVICE, dfuControl, dfuPacket, dfuVersion))
    private val main = Handler(Looper.getMainLooper())

    /** The image the device runs after its last DFU update, or null before one. */
    @Volatile var dfuImage: ByteArray? = null
        private set
    private var dfuStep = 0
    private var imageSize = 0
    private var receiptEvery = 0
    private var packets = 0
    private var init = ByteArray(0)
    private var image = ByteArray(0)

    val device: BluetoothDevice = adapter().getRemoteDevice(mac)

    init {
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { g -> onConnect(g) }
        advertise()
    }

    /** (Re)adds this device's advertisement to the scanner; it stays there for every later scan. */
    fun advertise() {
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(uart.leastSignificantBits).putLong(uart.mostSignificantBits).array()
        val nameBytes = name.toByteArray()
        val record = byteArrayOf(2, 1, 6, 17, 7) + uuid + byteArrayOf((nameBytes.size + 1).toByte(), 9) + nameBytes
        shadowOf(adapter().bluetoothLeScanner)
            .addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0L))
    }

    /** The characteristic [uuid] (to set a value the app reads, e.g. firmware revision or battery). */
    fun characteristic(uuid: UUID): BluetoothGattCharacteristic =
        services.firstNotNullOf { it.getCharacteristic(uuid) }

    /** Sends [hex] to the app as a notification of [uuid] (default: the UART's notify characteristic). */
    fun notify(hex: String, uuid: UUID = tx.uuid) {
        val g = gatt ?: error("$name is not connected")
        val c = characteristic(uuid)
        c.value = HexUtil.hexStringToBytes(hex)
        shadowOf(g).gattCallback.onCharacteristicChanged(g, c, c.value)
    }

    /** The device drops the connection (not asked for by the app). */
    fun disconnect() {
        gatt?.let { shadowOf(it).notifyDisconnection(mac) }
    }

    private fun onConnect(g: BluetoothGatt) {
        if (!connectable) return
        val shadow = shadowOf(g)
        services.forEach { shadow.addDiscoverableService(it) }
        listOf(tx, battery, kinetic, dfuControl).forEach { shadow.allowCharacteristicNotification(it) }
        shadow.setGattCallback(Recorder(shadow.gattCallback))
        gatt = g
        main.post { shadow.notifyConnection(mac) }
    }

    /** Passes GATT events on to the app's callback, keeping the app's writes and answering them. */
    private inner class Recorder(val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(g, d, status)
        @Deprecated("") override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicRead(g, c, status)
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, v: ByteArray, status: Int) =
            app.onCharacteristicRead(g, c, v, status)
        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic, v: ByteArray) =
            app.onCharacteristicChanged(g, c, v)
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            if (c.service.uuid == DFU_SERVICE) {
                val answer = dfuAnswer(g, c)
                app.onCharacteristicWrite(g, c, status)
                answer?.let { main.post { if (gatt == g) notify(it, DFU_CONTROL_POINT) } }
                return
            }
            val hex = HexUtil.formatHexString(c.value, false)
            if (failWrite?.invoke(hex) == true) return app.onCharacteristicWrite(g, c, BluetoothGatt.GATT_FAILURE)
            written.add(hex)
            app.onCharacteristicWrite(g, c, status)
            responder?.invoke(hex)?.let { reply -> main.post { if (gatt == g) notify(reply) } }
        }
    }

    /** The bootloader's side of each DFU step: control point op codes 01-06 and 08, the sizes, init packet and image. */
    private fun dfuAnswer(g: BluetoothGatt, c: BluetoothGattCharacteristic): String? {
        val v = c.value
        return if (c == dfuPacket) when (dfuStep) {
            1 -> { imageSize = ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN).run { int + int + int }; dfuStep = 0; "100101" }
            2 -> { init += v; null }
            3 -> {
                image += v
                packets++
                when {
                    image.size == imageSize -> { dfuStep = 0; "100301" }
                    receiptEvery > 0 && packets % receiptEvery == 0 -> "11" + HexUtil.formatHexString(
                        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(image.size).array(), false)
                    else -> null
                }
            }
            else -> null
        } else when (v[0].toInt()) {
            1 -> { dfuStep = 1; null }
            2 -> if (v[1].toInt() == 0) { dfuStep = 2; init = ByteArray(0); null } else { dfuStep = 0; "100201" }
            3 -> { dfuStep = 3; image = ByteArray(0); packets = 0; null }
            4 -> if (java.security.MessageDigest.getInstance("MD5").digest(image).contentEquals(init)) "100401" else "100405"
            5, 6 -> {
                if (v[0].toInt() == 5) dfuImage = image
                main.post { if (gatt == g) shadowOf(g).notifyDisconnection(mac) }
                null
            }
            8 -> { receiptEvery = (v[1].toInt() and 0xFF) or ((v[2].toInt() and 0xFF) shl 8); null }
            else -> null
        }
    }

    companion object {
        private var count = 0
        private val DFU_SERVICE = UUID.fromString("00001530-1212-efde-1523-785feabcd123")
        private val DFU_CONTROL_POINT = UUID.fromString("00001531-1212-efde-1523-785feabcd123")
        private val DFU_PACKET = UUID.fromString("00001532-1212-efde-1523-785feabcd123")
        private val DFU_VERSION = UUID.fromString("00001534-1212-efde-1523-785feabcd123")

        private fun adapter() =
            RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter

        private fun notifying(uuid: UUID, properties: Int = PROPERTY_NOTIFY or PROPERTY_READ) =
            BluetoothGattCharacteristic(uuid, properties, 0x01)
            .apply { addDescriptor(BluetoothGattDescriptor(Descriptor.CHAR_CLIENT_CONFIG, 0x11)) }

        private fun service(uuid: UUID, vararg cs: BluetoothGattCharacteristic) =
            BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { cs.forEach { addCharacteristic(it) } }

        /**
         * As a user with a phone: Bluetooth and location on, and (when [grant]) the Bluetooth and location
         * permissions granted (else refused). Also ends what an earlier test left in the FastBle stand-in and BleTool.
         */
        fun bluetoothOn(grant: Boolean = true) {
            val app = RuntimeEnvironment.getApplication()
            BleManager.getInstance().destroy()
            BleTool.reset()
            adapter().enable()
            val location = shadowOf(app.getSystemService(LocationManager::class.java))
            location.setLocationEnabled(true)
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (grant) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        }
    }
}
