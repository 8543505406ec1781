/*
 * Upload response: code, message and data carrying one picture URL string.
 */
package com.renvenor.estep.base;

public class UploadBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String picUrl;
    }
}
