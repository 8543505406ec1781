package com.renvenor.estep.module.product;

public class BannerListBean {
    /**
     * imageUrl : ""
     * productId : 0 若有商品Id
     * operateUrl: 如果有跳转链接
     * operateType : 0:不跳转 1:跳转商品id 2:跳转链接
     */

    public String imageUrl;
    public String operateUrl;
    public int productId;
    /**
     * 0 means no jump, so banners without this key do not jump.
     */
    public int operateType = 0;
}
