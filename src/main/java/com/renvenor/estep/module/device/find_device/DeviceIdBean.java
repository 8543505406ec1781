/*
 * Response model whose data field holds a device id as a string.
 */
package com.renvenor.estep.module.device.find_device;

public class DeviceIdBean {

    /**
     * code : 0
     * msg :
     * data : 1
     */
    public int code;
    public String msg;
    public String data;

}
