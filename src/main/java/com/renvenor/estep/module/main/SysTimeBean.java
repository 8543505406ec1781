package com.renvenor.estep.module.main;

public class SysTimeBean {

    /**
     * code : 200
     * data : 1588386800
     * msg : SUCCEED
     */

    public int code;
    /**
     * The sample 1588386800 is epoch seconds. Multiply by 1000 for milliseconds.
     */
    public long data;
    public String msg;
}
