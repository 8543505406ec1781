/*
 * Holds a response with a code, a message and a list of bicycle entries, each with image, id, name
 * and upgrade fields.
 */
package com.renvenor.estep.module.bicycle;

import java.util.List;

public class BicycleListBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String bicycleImg;
        public int id;
        public int isUpgrade;
        public int updateType;
        public String name;
    }
}
