// Stand-in for FastBle's BleManager (library not served): scans with BluetoothLeScanner, connects with
// BluetoothDevice.connectGatt and runs notify / read / write on the connected devices. Callbacks arrive on the
// main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    static final String TAG = "FastBle";

    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private boolean logEnabled = true;
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    /** Connections by MAC address, from connect() until they are closed. */
    private final Map<String, BleConnection> connections = new LinkedHashMap<>();

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private Handler scanHandler;
    private BluetoothLeScanner leScanner;
    private ScanCallback activeScan;
    private Runnable scanTimeout;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    Context getContext() {
        return context;
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    void log(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }

    public BleManager setReConnectCount(int count, long interval) {
        // There is no upper cap on the count here, while FastBle cuts any count above 10 down to
        // 10.
        reConnectCount = Math.max(count, 0);
        reConnectInterval = Math.max(interval, 0);
        return this;
    }

    int getReConnectCount() {
        return reConnectCount;
    }

    long getReConnectInterval() {
        return reConnectInterval;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    long getConnectOverTime() {
        return connectOverTime;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    // ---- scanning ----

    public void scan(BleScanCallback callback) {
        startScan(callback, null);
    }

    public void scanAndConnect(BleScanAndConnectCallback callback) {
        startScan(null, callback);
    }

    public void cancelScan() {
        if (scanState == BleScanState.STATE_SCANNING && scanTimeout != null) {
            scanHandler.removeCallbacks(scanTimeout);
            scanTimeout.run();
        }
    }

    private void startScan(final BleScanCallback scanCallback, final BleScanAndConnectCallback connectCallback) {
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            log("scan not started: " + (scanner == null ? "bluetooth off" : "already scanning"));
            if (scanCallback != null) {
                scanCallback.onScanStarted(false);
            } else {
                connectCallback.onScanStarted(false);
            }
            return;
        }
        final BleScanRuleConfig rule = scanRuleConfig;
        final List<BleDevice> found = new ArrayList<>();
        final Handler handler = new Handler(Looper.getMainLooper());
        List<ScanFilter> filters = null;
        if (rule.getServiceUuids() != null && rule.getServiceUuids().length > 0) {
            filters = new ArrayList<>();
            for (UUID uuid : rule.getServiceUuids()) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                final ScanCallback self = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activeScan != self) {
                            return;
                        }
                        BleDevice device = toMatchingDevice(result, rule, found);
                        if (device == null) {
                            return;
                        }
                        found.add(device);
                        if (scanCallback != null) {
                            scanCallback.onScanning(device);
                        } else {
                            connectCallback.onScanning(device);
                            // The first match ends the scan and is connected.
                            handler.removeCallbacks(scanTimeout);
                            scanTimeout.run();
                        }
                    }
                });
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed: " + errorCode);
                final ScanCallback self = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activeScan == self) {
                            handler.removeCallbacks(scanTimeout);
                            scanTimeout.run();
                        }
                    }
                });
            }
        };
        scanHandler = handler;
        leScanner = scanner;
        activeScan = callback;
        scanState = BleScanState.STATE_SCANNING;
        scanTimeout = new Runnable() {
            @Override
            public void run() {
                if (activeScan != callback) {
                    return;
                }
                stopLeScan();
                if (scanCallback != null) {
                    scanCallback.onScanFinished(new ArrayList<>(found));
                } else {
                    BleDevice first = found.isEmpty() ? null : found.get(0);
                    connectCallback.onScanFinished(first);
                    if (first != null) {
                        connect(first, connectCallback);
                    }
                }
            }
        };
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(filters, settings, callback);
        log("scan started");
        if (scanCallback != null) {
            scanCallback.onScanStarted(true);
        } else {
            connectCallback.onScanStarted(true);
        }
        if (rule.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeout, rule.getScanTimeOut());
        }
    }

    private void stopLeScan() {
        ScanCallback callback = activeScan;
        activeScan = null;
        scanState = BleScanState.STATE_IDLE;
        if (leScanner != null && callback != null && isBlueEnable()) {
            leScanner.stopScan(callback);
        }
        log("scan stopped");
    }

    /** A new device that passes the name rule (fuzzy = contains), or null. */
    private static BleDevice toMatchingDevice(ScanResult result, BleScanRuleConfig rule, List<BleDevice> found) {
        BluetoothDevice device = result.getDevice();
        for (BleDevice d : found) {
            if (d.getMac().equals(device.getAddress())) {
                return null;
            }
        }
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException ignored) {
        }
        if (name == null && result.getScanRecord() != null) {
            name = result.getScanRecord().getDeviceName();
        }
        String[] names = rule.getDeviceNames();
        if (names != null && names.length > 0) {
            boolean match = false;
            for (String n : names) {
                if (name != null && n != null && (rule.isFuzzy() ? name.contains(n) : name.equals(n))) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                return null;
            }
        }
        byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
        return new BleDevice(device, name, result.getRssi(), record);
    }

    // ---- connections ----

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
            return null;
        }
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        BleConnection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.destroy();
        }
        BleConnection connection = new BleConnection(this, bleDevice);
        connections.put(bleDevice.getMac(), connection);
        return connection.connect(callback);
    }

    /** Called by a connection once it is closed for good. */
    void onConnectionClosed(BleConnection connection) {
        if (connections.get(connection.getDevice().getMac()) == connection) {
            connections.remove(connection.getDevice().getMac());
        }
    }

    private BleConnection connected(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        BleConnection connection = connections.get(bleDevice.getMac());
        return connection != null && connection.isConnected() ? connection : null;
    }

    /**
     * This reads only this manager's own connection table, whereas FastBle asks the system
     * BluetoothManager for the GATT connection state.
     */
    public boolean isConnected(BleDevice bleDevice) {
        return connected(bleDevice) != null;
    }

    public void disconnect(BleDevice bleDevice) {
        BleConnection connection = bleDevice != null ? connections.get(bleDevice.getMac()) : null;
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (BleConnection connection : new ArrayList<>(connections.values())) {
            connection.disconnect();
        }
    }

    /** Cancels a scan and closes every connection without further callbacks. */
    public void destroy() {
        if (scanState == BleScanState.STATE_SCANNING) {
            scanHandler.removeCallbacks(scanTimeout);
            stopLeScan();
        }
        for (BleConnection connection : new ArrayList<>(connections.values())) {
            connection.destroy();
        }
        connections.clear();
    }

    public List<BluetoothGattService> getBluetoothGattServices(BleDevice bleDevice) {
        BleConnection connection = connected(bleDevice);
        if (connection == null) {
            return Collections.emptyList();
        }
        return connection.getGatt().getServices();
    }

    public void clearCharacterCallback(BleDevice bleDevice) {
        BleConnection connection = bleDevice != null ? connections.get(bleDevice.getMac()) : null;
        if (connection != null) {
            connection.clearCharacterCallback();
        }
    }

    // ---- operations ----

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        BleConnection connection = connected(bleDevice);
        if (connection == null) {
            callback.onNotifyFailure(notConnected());
        } else {
            connection.enableNotify(uuidService, uuidNotify, callback);
        }
    }

    public boolean stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        BleConnection connection = connected(bleDevice);
        return connection != null && connection.disableNotify(uuidService, uuidNotify);
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, BleReadCallback callback) {
        BleConnection connection = connected(bleDevice);
        if (connection == null) {
            callback.onReadFailure(notConnected());
        } else {
            connection.read(uuidService, uuidRead, callback);
        }
    }

    /** With split, data longer than 20 bytes goes out as 20-byte packets, each reported by onWriteSuccess. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            return;
        }
        BleConnection connection = connected(bleDevice);
        if (connection == null) {
            callback.onWriteFailure(notConnected());
        } else {
            // The packet size is fixed at 20 here, while FastBle lets setSplitWriteNum change it
            // and also has write overloads without the split flag.
            connection.write(uuidService, uuidWrite, data, split, callback);
        }
    }
}
