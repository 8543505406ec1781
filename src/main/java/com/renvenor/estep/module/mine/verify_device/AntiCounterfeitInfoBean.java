package com.renvenor.estep.module.mine.verify_device;

/**
 * Holds a product verification response: activation state and time, region, sales channel and
 * type, and the serial and SN numbers.
 */
public class AntiCounterfeitInfoBean {

    /**
     * code : 200
     * data : {"activateState":1,"activateTime":1588329247,"region":"深圳市","sellChannelName":"1606像产品多主题","sellType":0,"serialNumber":"结算单号","snNumber":"DMFWK3QYJ1HHASD123"}
     * msg : SUCCEED
     */

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        /**
         * activateState : 1
         * activateTime : 1588329247
         * region : 深圳市
         * sellChannelName : 1606像产品多主题
         * sellType : 0
         * serialNumber : 结算单号
         * snNumber : DMFWK3QYJ1HHASD123
         */

        public int activateState;
        /**
         * Stored as an int; the sample value 1588329247 fits under Integer.MAX_VALUE, which is
         * 2147483647.
         */
        public int activateTime;
        public String region;
        public String sellChannelName;
        public String sellType;
        public String serialNumber;
        /**
         * snNumber and serialNumber are separate strings, and the sample gives them different
         * values.
         */
        public String snNumber;
    }
}
