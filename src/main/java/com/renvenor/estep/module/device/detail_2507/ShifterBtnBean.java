/*
 * Parses a JSON string into a shifter button record, copying UUID, item number and two button
 * lists unless the UUID is the literal text "null".
 */
package com.renvenor.estep.module.device.detail_2507;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class ShifterBtnBean {
    public String UUID;
    public int ITEM;
    public List<String> BTN1;
    public List<String> BTN2;

    public ShifterBtnBean(String json) {
        ShifterBtnBean bean = GsonUtils.fromJson(json, ShifterBtnBean.class);
        this.UUID = bean.UUID;
        if (bean.UUID.equals("null")) {
            return;
        }
        this.ITEM = bean.ITEM;
        this.BTN1 = bean.BTN1;
        this.BTN2 = bean.BTN2;
    }
}
