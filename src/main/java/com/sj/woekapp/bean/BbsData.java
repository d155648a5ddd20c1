package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is one page of hot and new forum articles.
 */
public class BbsData extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The hot and the new article lists.
     */
    public static class DataBean {
        private List<ChildBean> hot;
        private List<ChildBean> news;

        public List<ChildBean> getHot() {
            return hot;
        }

        public void setHot(List<ChildBean> hot) {
            this.hot = hot;
        }

        public List<ChildBean> getNews() {
            return news;
        }

        public void setNews(List<ChildBean> news) {
            this.news = news;
        }

        /**
         * One forum article summary.
         */
        public static class ChildBean {
            private String id;
            private String title;
            private String desc;
            private String nickname;
            private String category;
            private String read_num;
            private String comment_num;
            private String pre_img;
            private String avatar;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getRead_num() {
                return read_num;
            }

            public void setRead_num(String read_num) {
                this.read_num = read_num;
            }

            public String getComment_num() {
                return comment_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public String getPre_img() {
                return pre_img;
            }

            public void setPre_img(String pre_img) {
                this.pre_img = pre_img;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
