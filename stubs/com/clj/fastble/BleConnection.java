// Part of the FastBle stand-in (library not served): one device's GATT connection behind BleManager — connect with
// timeout and retries, service discovery, notify (CCCD 0x2902), read and (split) write with the operate timeout.
// GATT events are handled on the main thread.
package com.clj.fastble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class BleConnection {

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;

    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CLOSED = 3;

    private final BleManager manager;
    private final BleDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BleGattCallback gattCallback;
    private BluetoothGatt gatt;
    private int state;
    private int retriesLeft;
    private boolean activeDisconnect;

    private final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
    private final Map<UUID, Runnable> notifyTimeouts = new HashMap<>();
    private final Map<UUID, BleReadCallback> readCallbacks = new HashMap<>();
    private final Map<UUID, Runnable> readTimeouts = new HashMap<>();
    private final Map<UUID, PendingWrite> writes = new HashMap<>();

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_CONNECTING) {
                connectFailed(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"), 0);
            }
        }
    };

    BleConnection(BleManager manager, BleDevice device) {
        this.manager = manager;
        this.device = device;
    }

    BleDevice getDevice() {
        return device;
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    BluetoothGatt connect(BleGattCallback callback) {
        gattCallback = callback;
        retriesLeft = manager.getReConnectCount();
        callback.onStartConnect();
        return openGatt();
    }

    private BluetoothGatt openGatt() {
        state = STATE_CONNECTING;
        activeDisconnect = false;
        manager.log("connect " + device.getMac());
        BluetoothDevice remote = device.getDevice();
        BluetoothGatt opened = remote.connectGatt(manager.getContext(), false, new GattEvents(), BluetoothDevice.TRANSPORT_LE);
        gatt = opened;
        if (opened == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connectFailed(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"), 0);
                }
            });
        } else if (manager.getConnectOverTime() > 0) {
            handler.postDelayed(connectTimeout, manager.getConnectOverTime());
        }
        return opened;
    }

    /** Closes the attempt, then retries after the reconnect interval or reports onConnectFail. */
    private void connectFailed(BleException exception, int status) {
        handler.removeCallbacks(connectTimeout);
        closeGatt();
        if (retriesLeft > 0 && !activeDisconnect) {
            retriesLeft--;
            manager.log("reconnect " + device.getMac() + ", retries left " + retriesLeft);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_CONNECTING) {
                        openGatt();
                    }
                }
            }, manager.getReConnectInterval());
            return;
        }
        state = STATE_CLOSED;
        manager.onConnectionClosed(this);
        if (!activeDisconnect) {
            gattCallback.onConnectFail(device, exception);
        }
    }

    private void closeGatt() {
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            g.disconnect();
            g.close();
        }
    }

    void disconnect() {
        activeDisconnect = true;
        if (state == STATE_CONNECTED && gatt != null) {
            // The disconnect event closes the gatt and reports onDisConnected(true, ...).
            gatt.disconnect();
        } else if (state == STATE_CONNECTING) {
            handler.removeCallbacksAndMessages(null);
            closeGatt();
            state = STATE_CLOSED;
            manager.onConnectionClosed(this);
        }
    }

    /** Closes at once, without callbacks. */
    void destroy() {
        activeDisconnect = true;
        handler.removeCallbacksAndMessages(null);
        clearCharacterCallback();
        closeGatt();
        state = STATE_CLOSED;
    }

    void clearCharacterCallback() {
        notifyCallbacks.clear();
        readCallbacks.clear();
        writes.clear();
        for (Runnable r : notifyTimeouts.values()) {
            handler.removeCallbacks(r);
        }
        notifyTimeouts.clear();
        for (Runnable r : readTimeouts.values()) {
            handler.removeCallbacks(r);
        }
        readTimeouts.clear();
    }

    // ---- GATT events, moved to the main thread ----

    private class GattEvents extends BluetoothGattCallback {

        private boolean current(BluetoothGatt g) {
            return state != STATE_CLOSED && g == gatt;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!current(g)) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        if (state == STATE_CONNECTING && !g.discoverServices()) {
                            connectFailed(new BleException(BleException.ERROR_CODE_OTHER, "GATT discover services exception occurred!"), status);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (state == STATE_CONNECTING) {
                            connectFailed(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status), status);
                        } else {
                            gatt = null;
                            g.close();
                            state = STATE_CLOSED;
                            clearCharacterCallback();
                            manager.onConnectionClosed(BleConnection.this);
                            gattCallback.onDisConnected(activeDisconnect, device, g, status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!current(g) || state != STATE_CONNECTING) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        handler.removeCallbacks(connectTimeout);
                        state = STATE_CONNECTED;
                        manager.log("connected " + device.getMac());
                        gattCallback.onConnectSuccess(device, g, status);
                    } else {
                        connectFailed(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred! status " + status), status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            changed(g, c, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            changed(g, c, c.getValue());
        }

        private void changed(final BluetoothGatt g, final BluetoothGattCharacteristic c, byte[] value) {
            final byte[] data = value != null ? value.clone() : null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback callback = current(g) ? notifyCallbacks.get(c.getUuid()) : null;
                    if (callback != null) {
                        callback.onCharacteristicChanged(data);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!current(g) || !CCCD.equals(d.getUuid())) {
                        return;
                    }
                    UUID uuid = d.getCharacteristic().getUuid();
                    Runnable timeout = notifyTimeouts.remove(uuid);
                    if (timeout == null) {
                        return;
                    }
                    handler.removeCallbacks(timeout);
                    BleNotifyCallback callback = notifyCallbacks.get(uuid);
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onNotifySuccess();
                    } else {
                        notifyCallbacks.remove(uuid);
                        callback.onNotifyFailure(gattError(status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            read(g, c, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            read(g, c, c.getValue(), status);
        }

        private void read(final BluetoothGatt g, final BluetoothGattCharacteristic c, byte[] value, final int status) {
            final byte[] data = value != null ? value.clone() : null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!current(g)) {
                        return;
                    }
                    Runnable timeout = readTimeouts.remove(c.getUuid());
                    BleReadCallback callback = readCallbacks.remove(c.getUuid());
                    if (timeout != null) {
                        handler.removeCallbacks(timeout);
                    }
                    if (callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onReadSuccess(data);
                    } else {
                        callback.onReadFailure(gattError(status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PendingWrite pending = current(g) ? writes.get(c.getUuid()) : null;
                    if (pending != null) {
                        pending.onWritten(status);
                    }
                }
            });
        }
    }

    private static BleException gattError(int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status);
    }

    private static BleException timeoutError() {
        return new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
    }

    private BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
        if (gatt == null || uuidService == null || uuidCharacteristic == null) {
            return null;
        }
        try {
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service != null ? service.getCharacteristic(UUID.fromString(uuidCharacteristic)) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- notify ----

    @SuppressWarnings("deprecation")
    private boolean writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    void enableNotify(String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        BluetoothGattCharacteristic c = characteristic(uuidService, uuidNotify);
        int props = c != null ? c.getProperties() : 0;
        if ((props & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        final UUID uuid = c.getUuid();
        BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
        if (!gatt.setCharacteristicNotification(c, true) || descriptor == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
            return;
        }
        notifyCallbacks.put(uuid, callback);
        Runnable old = notifyTimeouts.remove(uuid);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (notifyTimeouts.get(uuid) == this) {
                    notifyTimeouts.remove(uuid);
                    notifyCallbacks.remove(uuid);
                    callback.onNotifyFailure(timeoutError());
                }
            }
        };
        notifyTimeouts.put(uuid, timeout);
        handler.postDelayed(timeout, manager.getOperateTimeout());
        // The stub enables indication when the characteristic has no NOTIFY property. FastBle's
        // own notify path always writes the notification value and leaves indication to a separate
        // indicate call.
        byte[] value = (props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        if (!writeDescriptor(descriptor, value)) {
            handler.removeCallbacks(timeout);
            notifyTimeouts.remove(uuid);
            notifyCallbacks.remove(uuid);
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    boolean disableNotify(String uuidService, String uuidNotify) {
        BluetoothGattCharacteristic c = characteristic(uuidService, uuidNotify);
        if (c == null) {
            return false;
        }
        notifyCallbacks.remove(c.getUuid());
        Runnable timeout = notifyTimeouts.remove(c.getUuid());
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
        BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
        return gatt.setCharacteristicNotification(c, false) && descriptor != null
                && writeDescriptor(descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    // ---- read ----

    void read(String uuidService, String uuidRead, final BleReadCallback callback) {
        BluetoothGattCharacteristic c = characteristic(uuidService, uuidRead);
        if (c == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support read!"));
            return;
        }
        final UUID uuid = c.getUuid();
        readCallbacks.put(uuid, callback);
        Runnable old = readTimeouts.remove(uuid);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (readTimeouts.get(uuid) == this) {
                    readTimeouts.remove(uuid);
                    readCallbacks.remove(uuid);
                    callback.onReadFailure(timeoutError());
                }
            }
        };
        readTimeouts.put(uuid, timeout);
        handler.postDelayed(timeout, manager.getOperateTimeout());
        if (!gatt.readCharacteristic(c)) {
            handler.removeCallbacks(timeout);
            readTimeouts.remove(uuid);
            readCallbacks.remove(uuid);
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt readCharacteristic fail"));
        }
    }

    // ---- write ----

    void write(String uuidService, String uuidWrite, byte[] data, boolean split, BleWriteCallback callback) {
        BluetoothGattCharacteristic c = characteristic(uuidService, uuidWrite);
        int props = c != null ? c.getProperties() : 0;
        if ((props & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        int total = split ? Math.max(1, (data.length + PACKET_SIZE - 1) / PACKET_SIZE) : 1;
        byte[][] packets = new byte[total][];
        for (int i = 0; i < total; i++) {
            packets[i] = split ? Arrays.copyOfRange(data, i * PACKET_SIZE, Math.min(data.length, (i + 1) * PACKET_SIZE)) : data;
        }
        PendingWrite pending = new PendingWrite(c, packets, callback);
        PendingWrite old = writes.put(c.getUuid(), pending);
        if (old != null) {
            handler.removeCallbacks(old.timeout);
        }
        pending.sendNext();
    }

    /** The packets of one write call; each is sent after the previous one is confirmed. */
    private class PendingWrite {
        final BluetoothGattCharacteristic characteristic;
        final byte[][] packets;
        final BleWriteCallback callback;
        int next;

        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (writes.get(characteristic.getUuid()) == PendingWrite.this) {
                    writes.remove(characteristic.getUuid());
                    callback.onWriteFailure(timeoutError());
                }
            }
        };

        PendingWrite(BluetoothGattCharacteristic characteristic, byte[][] packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }

        @SuppressWarnings("deprecation")
        void sendNext() {
            byte[] packet = packets[next];
            boolean sent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                sent = gatt.writeCharacteristic(characteristic, packet, characteristic.getWriteType()) == BluetoothStatusCodes.SUCCESS;
            } else {
                characteristic.setValue(packet);
                sent = gatt.writeCharacteristic(characteristic);
            }
            if (!sent) {
                writes.remove(characteristic.getUuid());
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
                return;
            }
            handler.postDelayed(timeout, manager.getOperateTimeout());
        }

        void onWritten(int status) {
            handler.removeCallbacks(timeout);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                writes.remove(characteristic.getUuid());
                callback.onWriteFailure(gattError(status));
                return;
            }
            byte[] packet = packets[next];
            next++;
            boolean done = next >= packets.length;
            if (done) {
                writes.remove(characteristic.getUuid());
            }
            callback.onWriteSuccess(next, packets.length, packet);
            if (!done && writes.get(characteristic.getUuid()) == this) {
                sendNext();
            }
        }
    }
}
