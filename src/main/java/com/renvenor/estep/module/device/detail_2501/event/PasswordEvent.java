/*
 * Event object that carries one password string to its subscribers.
 */
package com.renvenor.estep.module.device.detail_2501.event;

public class PasswordEvent {
    public String password;

    public PasswordEvent(String password) {
        this.password = password;
    }
}
