package com.renvenor.estep.module.product;

import java.util.List;

/**
 * Each entry pairs a category id and name with a speedClass label.
 */
public class CategoriesByConditionBean {

    /**
     * code : 200
     * data : [{"categoryName":"真通奔","id":1,"speedClass":"运动表速度"}]
     * msg : SUCCEED
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * categoryName : 真通奔
         * id : 1
         * speedClass : 运动表速度
         */

        public String categoryName;
        public int id;
        public String speedClass;
    }
}
