package com.renvenor.estep.module.mine.help;

import java.util.List;

/**
 * Holds the items of one help category, each with a display name and a link text.
 */
public class ListByCategoryBean {

    /**
     * code : 200
     * data : [{"itemName":"315大象星速E如何连接手机","itemUrl":"www.111.com"}]
     * msg : null
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * itemName : 315大象星速E如何连接手机
         * itemUrl : www.111.com
         */

        public String itemName;
        /**
         * Kept as a plain string; the sample value has no scheme.
         */
        public String itemUrl;
    }
}
