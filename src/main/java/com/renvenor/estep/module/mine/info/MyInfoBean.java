package com.renvenor.estep.module.mine.info;

/**
 * Holds the user profile response: account, age group, nickname, an integer sex code and avatar
 * image.
 */
public class MyInfoBean {

    public int code;
    public com.renvenor.estep.module.mine.info.MyInfoBean.DataBean data;
    public String msg;

    public static class DataBean {

        public String account;
        public String ageGroup;
        public String nickName;
        public int sex;
        public String userImg;
    }
}
