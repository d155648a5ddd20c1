package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of article comments.
 */
public class CommentBean extends Base {
    /**
     * Null when the response carries no comments.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment: author nickname, text and avatar.
     */
    public static class DataBean {
        /**
         * No id is kept, so two identical comments cannot be told apart.
         */
        private String nickname;
        private String content;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
