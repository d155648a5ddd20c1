package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of credit-report queries.
 */
public class ReportListBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One credit-report query; is_pay and bigdata are "y" when paid and when the report is ready.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        private String id_card_num;
        /**
         * Only "y" means paid. Any other value, including null, means unpaid.
         */
        private String is_pay;
        private String bigdata;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getId_card_num() {
            return id_card_num;
        }

        public String getIs_pay() {
            return is_pay;
        }

        /**
         * The only writable field. is_pay can change on the client, while bigdata stays as
         * received.
         */
        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getBigdata() {
            return bigdata;
        }
    }
}
