/*
 * Pairs a display title with a distance value, both kept as strings.
 */
package com.renvenor.estep.module.device.detail_2601;

public class CusWireDistanceBean {

    public String title;

    public String distance;

    public CusWireDistanceBean(String title, String distance) {
        this.title = title;
        this.distance = distance;
    }
}
