package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of article comments.
 */
public class CommentBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment: author nickname, text and avatar.
     */
    public static class DataBean {
        private String nickname;
        private String content;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
