/*
 * Holds a response with one post's details: content, media, latitude and longitude as doubles plus
 * place text, like and comment counts, author fields, and likedUserImgs as a list of strings.
 */
package com.renvenor.estep.module.community.post_list;

import java.util.List;

public class DynamicDetailBean {
    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public int comments;
        public String content;
        public int createTime;
        public int id;
        public int isLiked;
        public int isSelf;
        public double latitude;
        public int likedCount;
        public double longitude;
        public String mediaUrl;
        public String model;
        public String nickName;
        public String place;
        public String toToken;
        public int type;
        public String userImg;
        public List<String> likedUserImgs;
    }
}
