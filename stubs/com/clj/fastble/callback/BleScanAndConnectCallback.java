// Stand-in for FastBle's BleScanAndConnectCallback (library not served): events of BleManager.scanAndConnect,
// which scans until the first matching device and then connects to it.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /** The device that will be connected, or null when none matched before the timeout. */
    public abstract void onScanFinished(BleDevice scanResult);
}
