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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One credit-report query; is_pay and bigdata are "y" when paid and when the report is ready.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        private String id_card_num;
        private String is_pay;
        private String bigdata;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getId_card_num() {
            return id_card_num;
        }

        public void setId_card_num(String id_card_num) {
            this.id_card_num = id_card_num;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getBigdata() {
            return bigdata;
        }

        public void setBigdata(String bigdata) {
            this.bigdata = bigdata;
        }
    }
}
