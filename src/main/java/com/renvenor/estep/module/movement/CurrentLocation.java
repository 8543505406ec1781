/*
 * Holds the latest longitude, latitude, speed and fix time in static fields shared across the
 * whole process.
 */
package com.renvenor.estep.module.movement;

public class CurrentLocation {

    /**
     * 经纬度
     * */
    public static double longitude;
    public static double latitude;
    /**
     * 当前速度
     * */
    public static double speed;
    /**
     *
     * 定位的UTC时间。以毫秒为单位。
     * */
    public static long locTime;
}
