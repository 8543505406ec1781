package com.renvenor.estep.module.mine.device;

import java.util.List;

/**
 * Device list response. The data list holds one entry per device.
 */
public class MyDeviceBean {

    /**
     * code : 200
     * data : [{"channelName":"首航官方","code":"123454","id":1,"img":"123.jpg","model":"型号123","name":"心速E手机房","number":"8888888","password":"112233"}]
     * msg : null
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * channelName : 首航官方
         * code : 123454
         * id : 1
         * img : 123.jpg
         * model : 型号123
         * name : 心速E手机房
         * number : 8888888
         * password : 112233
         */

        public String channelName;
        /**
         * This code is a String, unlike the int status code of the wrapper.
         */
        public String code;
        public int id;
        public String img;
        public String model;
        public String name;
        public String number;
        public String password;
    }
}
