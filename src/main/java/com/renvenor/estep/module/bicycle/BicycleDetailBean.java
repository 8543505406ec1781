/*
 * Holds a response whose DataBean gives a bicycle's image, id and name, plus device entries that
 * reuse DeviceListBean.DataBean.
 */
package com.renvenor.estep.module.bicycle;

import com.renvenor.estep.module.device.DeviceListBean;

import java.util.List;

public class BicycleDetailBean {
    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String bicycleImg;
        public int id;
        public String name;
        public List<DeviceListBean.DataBean> equipmentViewList;
    }
}
