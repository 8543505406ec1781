package com.renvenor.estep.module.mine.setting;

/**
 * Holds a response whose only payload is an integer vid inside data, alongside code and msg.
 */
public class SentObtainBean {

    /**
     * code : 200
     * data : {"vid":268}
     * msg : 200
     */

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        /**
         * vid : 268
         */

        public int vid;
    }
}
