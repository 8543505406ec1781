package com.renvenor.estep.module.device.detail_2601.event;

/**
 * Event carrying the time (AppConfig.sysTime) at which a device was disconnected.
 */
public class DisConnectBleTimeEvent {
    public long time;

    public DisConnectBleTimeEvent(long time) {
        this.time = time;
    }
}
