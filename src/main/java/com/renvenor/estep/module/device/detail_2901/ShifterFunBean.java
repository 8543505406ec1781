/*
 * Associates a title and a field key with the list of buttons that share it.
 */
package com.renvenor.estep.module.device.detail_2901;

import java.util.List;

public class ShifterFunBean {
    public String title;
    public String filed;

    public List<String> btn;

    public ShifterFunBean(String title, String filed, List<String> btn) {
        this.title = title;
        this.filed = filed;
        this.btn = btn;
    }
}
