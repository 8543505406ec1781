package com.renvenor.estep.module.dfu;

import android.content.Context;
import android.os.Build;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * 功能模块: 蓝牙固件升级（Nordic DFU）入口
 * Registers the screens' progress listeners and starts DfuService with a zip package.
 */
public class DfuUtils {

    private static final DfuUtils INSTANCE = new DfuUtils();

    private DfuUtils() {
    }

    public static DfuUtils getInstance() {
        return INSTANCE;
    }

    public void setDfuProgressListener(Context context, DfuProgressListener listener) {
        DfuServiceListenerHelper.registerProgressListener(context, listener);
    }

    /**
     * Starts the update of the device at mac with the zip file at zipPath.
     */
    public void startUpdate(Context context, String mac, String deviceName, String zipPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(context);
        }
        new DfuServiceInitiator(mac)
                .setDeviceName(deviceName)
                .setKeepBond(false)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setZip(zipPath)
                .start(context, DfuService.class);
    }

    public void dispose(Context context, DfuProgressListener listener) {
        DfuServiceListenerHelper.unregisterProgressListener(context, listener);
    }
}
