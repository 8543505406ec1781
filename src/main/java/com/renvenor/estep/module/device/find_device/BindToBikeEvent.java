/*
 * Event that carries a device serial number to be bound to a bike.
 */
package com.renvenor.estep.module.device.find_device;

public class BindToBikeEvent {
    public String sn;

    public BindToBikeEvent(String sn) {
        this.sn = sn;
    }
}
