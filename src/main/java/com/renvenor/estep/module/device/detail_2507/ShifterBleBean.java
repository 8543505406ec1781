/*
 * Builds a shifter description from a JSON string by parsing it with Gson into a temporary
 * instance and copying its fields across, then derives a direction letter and icon from the
 * hardware version. If the UUID is the literal text "null", only the UUID is copied and the other
 * fields keep their defaults.
 */
package com.renvenor.estep.module.device.detail_2507;

import com.blankj.utilcode.util.GsonUtils;
import com.renvenor.estep.R;

public class ShifterBleBean {
    public String UUID;
    public int ITEM;
    public String TYPE;
    public String FORM;
    public String SERIES;
    public String HW_VER;
    public String SW_VER;
    public String BAT_VOL;

    public String direction;
    public int img;

    public ShifterBleBean(String json) {
        ShifterBleBean bean = GsonUtils.fromJson(json, ShifterBleBean.class);
        this.UUID = bean.UUID;
        if(bean.UUID.equals("null")){
            return;
        }
        this.ITEM = bean.ITEM;
        this.TYPE = bean.TYPE;
        this.FORM = bean.FORM;
        this.SERIES = bean.SERIES;
        this.HW_VER = bean.HW_VER;
        this.SW_VER = bean.SW_VER;
        this.BAT_VOL = bean.BAT_VOL;
        getDirection();
    }

    /**
     * Uses the first character of HW_VER: for "L…" direction becomes "L" and img the left icon,
     * for "R…" the right icon; any other letter sets direction but leaves img at 0.
     */
    public void getDirection() {
        direction = String.valueOf(HW_VER.charAt(0));
        if (HW_VER.charAt(0) == 'L') {
            img = R.drawable.ic_shifter_l;
        } else if (HW_VER.charAt(0) == 'R') {
            img = R.drawable.ic_shifter_r;
        }
    }
}
