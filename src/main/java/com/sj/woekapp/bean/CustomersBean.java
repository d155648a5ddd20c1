/*
 * Model of a response listing the user's customers, one entry per loan request. Every field is a
 * string, including need_money and the times, so formatting and any arithmetic are left to the
 * caller.
 */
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
        /**
         * info_id is the only identifier an entry carries, so any detail lookup has to use it.
         */
        private String info_id;

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getNeed_money() {
            return need_money;
        }

        public String getFree_time() {
            return free_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getInfo_id() {
            return info_id;
        }
    }
}
