/*
 * Response model for the list of device types that fall under forced upgrade: a code and message
 * wrap a list of entries, each naming a device type and a hardware number.
 */
package com.renvenor.estep.module.device.detail_2501.manage;

import java.util.List;

public class forceUpgradeDeviceTypeListBean {

    /**
     * code : 0
     * msg :
     * data : [{"deviceType":"7Air","hardwareNum":"200.0110.012"},{"deviceType":"D0ME","hardwareNum":"200.0110.012"},{"deviceType":"700Air","hardwareNum":"200.0110.012"},{"deviceType":"KINGTOP","hardwareNum":"200.0110.100"},{"deviceType":"PREMIUM","hardwareNum":"200.0110.114"},{"deviceType":"S500","hardwareNum":"200.0110.117"},{"deviceType":"LIMITED","hardwareNum":"200.0110.087"},{"deviceType":"LIMITED-MKII","hardwareNum":"200.0110.107"},{"deviceType":"RKING","hardwareNum":"200.0110.115"},{"deviceType":"CARBON","hardwareNum":"200.0110.116"}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * One list entry: the sample data gives each hardware number in a three-part dotted form, and
     * different device types can share the same number.
     */
    public static class DataBean {
        /**
         * deviceType : 7Air
         * hardwareNum : 200.0110.012
         */

        public String deviceType;
        public String hardwareNum;
    }
}
