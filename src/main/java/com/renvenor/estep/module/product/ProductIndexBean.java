package com.renvenor.estep.module.product;

import java.util.List;

/**
 * Holds the product home response: a list of categories plus two banner lists, where each banner
 * is a BannerListBean from this package.
 */
public class ProductIndexBean {

    /**
     * code : 200
     * data : {"categoryList":[{"categoryName":"分类1","id":1,"imageUrl":""},{"categoryName":"分类2","id":2,"imageUrl":""},{"categoryName":"分类3","id":3,"imageUrl":""},{"categoryName":"分类4","id":4,"imageUrl":""},{"categoryName":"分类5","id":5,"imageUrl":""},{"categoryName":"分类6","id":6,"imageUrl":""},{"categoryName":"分类7","id":7,"imageUrl":""},{"categoryName":"分类8","id":8,"imageUrl":""},{"categoryName":"分类9","id":9,"imageUrl":""},{"categoryName":"分类10","id":10,"imageUrl":""}],"firstBannerList":[{"imageUrl":"","productId":"0"}],"secondBannerList":[{"imageUrl":"","productId":"0"}]}
     * msg : SUCCEED
     */

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public List<CategoryListBean> categoryList;
        /**
         * The first and second banner lists share one type, and each BannerListBean's operateType
         * starts at 0 unless set.
         */
        public List<BannerListBean> firstBannerList;
        public List<BannerListBean> secondBannerList;

        /**
         * One category tile with its name, numeric id and image text; the image text is empty in
         * the sample.
         */
        public static class CategoryListBean {
            /**
             * categoryName : 分类1
             * id : 1
             * imageUrl :
             */

            public String categoryName;
            public int id;
            public String imageUrl;
        }

    }
}
