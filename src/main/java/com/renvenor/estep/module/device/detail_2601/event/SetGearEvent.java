/*
 * Event that carries one gear number to its subscribers.
 */
package com.renvenor.estep.module.device.detail_2601.event;

public class SetGearEvent {
    public int gear;

    public SetGearEvent(int gear) {
        this.gear = gear;
    }
}
