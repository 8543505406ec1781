/*
 * Menu entry pairing a title with a drawable resource id for its icon.
 */
package com.renvenor.estep.module.device.detail_2501.limit_setting;

import androidx.annotation.DrawableRes;

public class LimitMenuBean {
    public String title;

    @DrawableRes
    public int imageRes;

    public LimitMenuBean(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }
}
