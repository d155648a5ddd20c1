package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is the customer statistics for a chosen date.
 */
public class AccountData extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Customer statistics for one date, per product, per card and for points.
     */
    public static class DataBean {
        private List<ProductBean> product;
        private List<CreditBean> credit;
        private PointBean point;

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        public List<CreditBean> getCredit() {
            return credit;
        }

        public void setCredit(List<CreditBean> credit) {
            this.credit = credit;
        }

        public PointBean getPoint() {
            return point;
        }

        public void setPoint(PointBean point) {
            this.point = point;
        }

        /**
         * Customer statistics for one loan product; apply is a numeric string.
         */
        public static class ProductBean {
            private String product_id;
            private String product_name;
            private String prize;
            private int pass;
            private String apply;

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getPrize() {
                return prize;
            }

            public void setPrize(String prize) {
                this.prize = prize;
            }

            public int getPass() {
                return pass;
            }

            public void setPass(int pass) {
                this.pass = pass;
            }

            public String getApply() {
                return apply;
            }

            public void setApply(String apply) {
                this.apply = apply;
            }
        }

        /**
         * Customer statistics for one credit card; apply is a numeric string.
         */
        public static class CreditBean {
            private String credit_id;
            private String credit_name;
            private String prize;
            private int pass;
            private String apply;

            public String getCredit_id() {
                return credit_id;
            }

            public void setCredit_id(String credit_id) {
                this.credit_id = credit_id;
            }

            public String getCredit_name() {
                return credit_name;
            }

            public void setCredit_name(String credit_name) {
                this.credit_name = credit_name;
            }

            public String getPrize() {
                return prize;
            }

            public void setPrize(String prize) {
                this.prize = prize;
            }

            public int getPass() {
                return pass;
            }

            public void setPass(int pass) {
                this.pass = pass;
            }

            public String getApply() {
                return apply;
            }

            public void setApply(String apply) {
                this.apply = apply;
            }
        }

        /**
         * Point statistics: count and amount.
         */
        public static class PointBean {
            private String num;
            private String money;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
