package com.renvenor.estep.module.product;

import java.util.List;

/**
 * Holds a product list response, with one DataBean per product giving its creation time, id,
 * image, category and name.
 */
public class ProductsListBean {

    /**
     * code : 200
     * data : [{"createdAt":1588818497,"id":2,"imageUrl":"","productCategoryId":1,"productCategoryName":"E优表","productName":"儿童成人智能情侣智能手环手表老人多功能手环计步运动健康实时监测"},{"createdAt":1588818648,"id":3,"imageUrl":"","productCategoryId":1,"productCategoryName":"E优表","productName":"钢壳智能手表  云动表关爱 儿童定位表 SK-X81"}]
     * msg : SUCCEED
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * One product; productCategoryId and productCategoryName repeat on every item, so products of
     * one category carry the same pair, as ids 2 and 3 do in the sample.
     */
    public static class DataBean {
        /**
         * createdAt : 1588818497
         * id : 2
         * imageUrl :
         * productCategoryId : 1
         * productCategoryName : E优表
         * productName : 儿童成人智能情侣智能手环手表老人多功能手环计步运动健康实时监测
         */

        public long createdAt;
        public int id;
        public String imageUrl;
        public int productCategoryId;
        public String productCategoryName;
        public String productName;
    }
}
