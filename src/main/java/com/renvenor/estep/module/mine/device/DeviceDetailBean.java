package com.renvenor.estep.module.mine.device;

/**
 * Fields match JSON keys by name. The sample shows msg arriving as null.
 */
public class DeviceDetailBean {

    /**
     * code : 200
     * data : {"channelName":"首航官方","code":"123454","dbId":1,"dbName":"产品授权","dbcId":1,"dbcName":"运动卡表","dmId":1,"dmName":"心速E手机","id":1,"name":"心速E手机房","quickSeparation":1}
     * msg : null
     */

    public int code;
    public String msg;
    /**
     * Fully qualified so it names this class's own nested DataBean.
     */
    public com.renvenor.estep.module.mine.device.DeviceDetailBean.DataBean data;

    public static class DataBean {
        /**
         * channelName : 首航官方
         * code : 123454
         * dbId : 1
         * dbName : 产品授权
         * dbcId : 1
         * dbcName : 运动卡表
         * dmId : 1
         * dmName : 心速E手机
         * id : 1
         * name : 心速E手机房
         * quickSeparation : 1
         */

        public String channelName;
        public int dbId;
        public String dbName;
        public int dbcId;
        public String dbcName;
        public int dmId;
        public String dmName;
        public int id;
        public String name;
        public int quickSeparation;
    }
}
