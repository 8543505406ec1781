/*
 * Single-method listener contract, called with a BleDevice through disConnected.
 */
package com.renvenor.estep.ble;

import com.clj.fastble.data.BleDevice;

public interface Observer {
    void disConnected(BleDevice bleDevice);
}
