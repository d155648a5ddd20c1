package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of the user's customers.
 */
public class CustomersBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One customer loan request.
     */
    public static class DataBean {
        private String name;
        private String city;
        private String need_money;
        private String free_time;
        private String create_time;
        private String avatar;
        private String info_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getNeed_money() {
            return need_money;
        }

        public void setNeed_money(String need_money) {
            this.need_money = need_money;
        }

        public String getFree_time() {
            return free_time;
        }

        public void setFree_time(String free_time) {
            this.free_time = free_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getInfo_id() {
            return info_id;
        }

        public void setInfo_id(String info_id) {
            this.info_id = info_id;
        }
    }
}
