/*
 * Holds the GATT UUIDs the app uses and picks which of two UART profiles to talk through, based on
 * the services discovered on BleTool.mBleDevice. The service getter and the rx/tx characteristic
 * getters scan the same service list in the same order, so they agree on one profile. BleTool
 * passes their results to FastBle writes and notifications. They need the device connected with
 * its services discovered, and they return null when neither UART service is present.
 */
package com.renvenor.estep.ble

import com.clj.fastble.BleManager
import java.util.UUID

class BleDefinedUUIDs {
    // 服务UUID
    object Service {
        val NORDIC_UART: UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E")

        // 电量服务
        val BATTERY: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")

        val T2_kinetic: UUID = UUID.fromString("00001818-0000-1000-8000-00805f9b34fb")

        //版本信息服务
        val DEVICE_INFO: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")

        val OM6626_UART: UUID = UUID.fromString("0000FF01-0000-1000-8000-00805f9b34fb")

        /**
         * Returns whichever of the two UART services comes first in the discovered list, so if a
         * device exposed both, list order decides; the list is read fresh on every access.
         */
        val service: UUID?
            get() {
                val bluetoothGattServices =
                    BleManager.getInstance().getBluetoothGattServices(BleTool.mBleDevice)
                bluetoothGattServices.forEach {
                    if (it.uuid == NORDIC_UART) {
                        return NORDIC_UART
                    } else if (it.uuid == OM6626_UART) {
                        return OM6626_UART
                    }
                }
                return null
            }
    }

    // 特征值UUID
    object Characteristic {
        // 发送
        val RX_CHARACTERISTIC: UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")

        // 接收
        val TX_CHARACTERISTIC: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")

        // 电量
        val BATTERY: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")

        val T2_kinetic: UUID = UUID.fromString("00002a63-0000-1000-8000-00805f9b34fb")

        //固件版本号
        val FIRMWARE_REVISION: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")

        //OM6626_UART 发送
        val OM6626_RX: UUID = UUID.fromString("0000FF02-0000-1000-8000-00805f9b34fb")

        //OM6626_UART 接收
        val OM6626_TX: UUID = UUID.fromString("0000FF03-0000-1000-8000-00805f9b34fb")

        /**
         * Pairs with Service.service: the Nordic service maps to RX_CHARACTERISTIC and the OM6626
         * service to OM6626_RX, so writes go to the characteristic of the same profile the service
         * getter chose.
         */
        val rxCharacteristic: UUID?
            get() {
                val bluetoothGattServices =
                    BleManager.getInstance().getBluetoothGattServices(BleTool.mBleDevice)
                bluetoothGattServices.forEach {
                    if (it.uuid == Service.NORDIC_UART) {
                        return RX_CHARACTERISTIC
                    } else if (it.uuid == Service.OM6626_UART) {
                        return OM6626_RX
                    }
                }
                return null
            }
        /**
         * Same scan as rxCharacteristic, giving the notify characteristic that BleTool.openNotify
         * and stopNotify subscribe to.
         */
        val txCharacteristic: UUID?
            get() {
                val bluetoothGattServices =
                    BleManager.getInstance().getBluetoothGattServices(BleTool.mBleDevice)
                bluetoothGattServices.forEach {
                    if (it.uuid == Service.NORDIC_UART) {
                        return TX_CHARACTERISTIC
                    } else if (it.uuid == Service.OM6626_UART) {
                        return OM6626_TX
                    }
                }
                return null
            }
    }

    // 描述UUID
    object Descriptor {
        //设置接收要添加的UUID
        val CHAR_CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
