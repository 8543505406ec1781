/*
 * Multi-file upload response whose data holds its picture URLs in one string.
 */
package com.renvenor.estep.base;

public class UploadMultipleFileBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String picUrls;
    }
}
