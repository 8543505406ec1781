package com.renvenor.estep.module.mine.help;

import java.util.List;

/**
 * Holds FAQ search results, each DataBean pairing a question with its answer.
 */
public class FaqSearchListBean {

    /**
     * code : 200
     * data : [{"answer":"请问1111111？","isShow":false,"question":"22222222"}]
     * msg : SUCCEED
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * answer : 请问1111111？
         * isShow : false
         * question : 22222222
         */

        public String answer;
        /**
         * A mutable per-item flag that is false on construction, and also false in the sample
         * response.
         */
        public boolean isShow = false;
        public String question;
    }
}
