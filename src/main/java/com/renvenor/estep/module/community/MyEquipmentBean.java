/*
 * Holds a response with a code, a message and a list of eId and model pairs.
 */
package com.renvenor.estep.module.community;

import java.util.List;

public class MyEquipmentBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public int eId;
        public String model;
    }
}
