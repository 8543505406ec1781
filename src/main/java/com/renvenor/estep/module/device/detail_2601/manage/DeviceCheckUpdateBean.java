package com.renvenor.estep.module.device.detail_2601.manage;

public class DeviceCheckUpdateBean {

    /**
     * code : 0
     * msg :
     * data : {"version":"200.0201.027","content":"1. Fix some known bugs.\n2.OTA function update.","downUrl":"","updateType":0}
     */

    public int code;
    public String msg;
    public DataBean data;

    /**
     * updateType is a primitive int, so a missing value reads as 0. downUrl can be empty, as in
     * the sample.
     */
    public static class DataBean {
        /**
         * version : 200.0201.027
         * content : 1. Fix some known bugs.
         2.OTA function update.
         * downUrl :
         * updateType : 0
         */

        public String version;
        public String content;
        public String downUrl;
        public int updateType;
    }
}
