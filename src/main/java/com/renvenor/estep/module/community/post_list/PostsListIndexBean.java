/*
 * Holds a response with a list of posts. Each post has the same fields as
 * DynamicDetailBean.DataBean except likedCount and likedUserImgs, so list entries carry no likers.
 */
package com.renvenor.estep.module.community.post_list;

import java.util.List;

public class PostsListIndexBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public int comments;
        public String content;
        public int createTime;
        public int id;
        public int isLiked;
        public int isSelf;
        public double latitude;
        public double longitude;
        public String mediaUrl;
        public String model;
        public String nickName;
        public String place;
        public String toToken;
        public int type;
        public String userImg;
    }
}
