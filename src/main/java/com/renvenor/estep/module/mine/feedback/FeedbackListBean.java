package com.renvenor.estep.module.mine.feedback;

import java.util.List;

/**
 * Holds a feedback list response: a code, a message and one DataBean per feedback entry with its
 * content, its reply and their times.
 */
public class FeedbackListBean {

    /**
     * code : 200
     * data : [{"content":"问题反馈内容，必填","createTime":1586827007,"feedbackContent":"wadwaa","feedbackTime":1586827007,"img":".jpg,.jpg,.jpg,.jpg"}]
     * msg : null
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * content : 问题反馈内容，必填
         * createTime : 1586827007
         * feedbackContent : wadwaa
         * feedbackTime : 1586827007
         * img : .jpg,.jpg,.jpg,.jpg
         */

        public String content;
        public long createTime;
        public String feedbackContent;
        public long feedbackTime;
        /**
         * Held as a single string; the sample shows several file names joined by commas in it.
         */
        public String img;
    }
}
