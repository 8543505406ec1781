/*
 * Holds a device name with software and hardware version strings; the one-argument constructor
 * leaves both versions as empty strings, not null.
 */
package com.renvenor.estep.module.device.detail_2900;

public class Shifter2900DeviceBean {

    public String deviceName;

    public String sVersion = "";

    public String hVersion = "";

    public Shifter2900DeviceBean(String deviceName) {
        this.deviceName = deviceName;
    }

    public Shifter2900DeviceBean(String deviceName, String sVersion, String hVersion) {
        this.deviceName = deviceName;
        this.sVersion = sVersion;
        this.hVersion = hVersion;
    }
}
