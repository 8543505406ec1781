/*
 * Response model for the "get new version" request: a numeric code and message wrap a DataBean
 * with version text, release notes, download link, update type, child version and upgrade
 * category, all public fields filled by deserialisation.
 */
package com.renvenor.estep.module.device.detail_2202;

/**
 * 柔翼2-获取新版本信息
 */
public class SoftRollTwoVersionBean {

    /**
     * code
     */
    public Integer code;
    /**
     * msg
     */
    public String msg;
    /**
     * data
     */
    public DataBean data;

    /**
     * Each numeric field here is a boxed Integer, so an absent value stays null rather than 0.
     */
    public static class DataBean {
        /**
         * 版本号
         */
        public String version;
        /**
         * 版本内容
         */
        public String content;
        /**
         * 升级包链接
         */
        public String downUrl;
        /**
         * 更新类型
         */
        public Integer updateType;
        /**
         * 子版本
         */
        public String childVersion;
        /**
         * 升级类型
         */
        public Integer upgradeCategory;
    }
}
