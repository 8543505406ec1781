package com.renvenor.estep.module.product;

import java.util.List;

public class ProductDetailBean {


    /**
     * code : 200
     * data : {"id":3,"imageUrl":"","productCategoryId":1,"productCategoryName":"E优表","productName":"钢壳智能手表  云动表关爱 儿童定位表 SK-X81","specificationList":[{"key":"电池容量","value":"10000"},{"key":"测试1","value":"苹果派"}]}
     * msg : SUCCEED
     */

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        /**
         * id : 3
         * imageUrl :
         * productCategoryId : 1
         * productCategoryName : E优表
         * productName : 钢壳智能手表  云动表关爱 儿童定位表 SK-X81
         * specificationList : [{"key":"电池容量","value":"10000"},{"key":"测试1","value":"苹果派"}]
         */

        public int id;
        /**
         * May be the empty string, as in the sample.
         */
        public String imageUrl;
        public int productCategoryId;
        public String productCategoryName;
        public String productName;
        /**
         * Ordered key/value pairs. Values stay strings even when numeric, such as "10000".
         */
        public List<SpecificationListBean> specificationList;

        public static class SpecificationListBean {
            /**
             * key : 电池容量
             * value : 10000
             */

            public String key;
            public String value;
        }
    }
}
