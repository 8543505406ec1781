package com.renvenor.estep.module.mine.help;

import java.util.List;

/**
 * Holds a grouped product category response: each DataBean is a named group, and its list holds
 * that group's categories with id, image, name and type.
 */
public class AllProductCateListBean {

    /**
     * The top-level status code and message sit beside data, as in the other response beans.
     */
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * categoryName : 表类
         * list : [{"productCategoryId":1,"productCategoryImg":"www.baidu.com","productCategoryName":"真通奔","productCategoryType":1},{"productCategoryId":2,"productCategoryImg":"www.baidu.com","productCategoryName":"运动卡","productCategoryType":1},{"productCategoryId":3,"productCategoryImg":"www.baidu.com","productCategoryName":"E优表","productCategoryType":1},{"productCategoryId":4,"productCategoryImg":"www.baidu.com","productCategoryName":"运动表","productCategoryType":1},{"productCategoryId":5,"productCategoryImg":"www.baidu.com","productCategoryName":"星速E","productCategoryType":1},{"productCategoryId":6,"productCategoryImg":"www.baidu.com","productCategoryName":"龙舟狮","productCategoryType":1}]
         */

        public String categoryName;
        /**
         * Holds the entries of this group in response order; in the sample all six share
         * productCategoryType 1.
         */
        public List<ListBean> list;

        /**
         * One category entry: productCategoryId is its numeric id, productCategoryImg is an image
         * reference kept as plain text, and productCategoryType is a number.
         */
        public static class ListBean {
            /**
             * productCategoryId : 1
             * productCategoryImg : www.baidu.com
             * productCategoryName : 真通奔
             * productCategoryType : 1
             */

            public int productCategoryId;
            public String productCategoryImg;
            public String productCategoryName;
            public int productCategoryType;
        }
    }
}
