/*
 * Holds a response with a list of comments. Each comment carries content, time, id, ownership and
 * author fields plus a replyList; each reply has those same fields and adds rNickName.
 */
package com.renvenor.estep.module.community.post_list;

import java.util.List;

public class CommentListBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String content;
        public int createTime;
        public int id;
        public int isSelf;
        public String nickName;
        public String toToken;
        public String userImg;
        /**
         * Replies go only one level deep: ReplyListBean has no replyList of its own.
         */
        public List<ReplyListBean> replyList;

        public static class ReplyListBean {
            public String content;
            public int createTime;
            public int id;
            public int isSelf;
            public String nickName;
            public String toToken;
            public String userImg;
            public String rNickName;
        }
    }
}
