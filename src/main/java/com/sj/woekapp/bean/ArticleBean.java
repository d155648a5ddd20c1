/*
 * Model of a response whose data is a list of forum article summaries, with the code and message
 * coming from Base. Nothing in the class assigns the fields, so they are filled reflectively when
 * the response is parsed, and a key the response lacks leaves its field null.
 */
package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of forum article summaries.
 */
public class ArticleBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One forum article summary.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String desc;
        private String nickname;
        private String category;
        /**
         * The read and comment counts are strings, not numbers, and must be parsed before any
         * arithmetic.
         */
        private String read_num;
        private String comment_num;
        private String pre_img;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCategory() {
            return category;
        }

        public String getRead_num() {
            return read_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getPre_img() {
            return pre_img;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
