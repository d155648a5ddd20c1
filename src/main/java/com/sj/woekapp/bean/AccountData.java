package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is the customer statistics for a chosen date.
 */
public class AccountData extends Base {
    /**
     * Null when the response carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Customer statistics for one date, per product, per card and for points.
     */
    public static class DataBean {
        /**
         * Either list is null, not empty, when the response leaves it out.
         */
        private List<ProductBean> product;
        private List<CreditBean> credit;
        /**
         * A single object rather than a list, and null when absent.
         */
        private PointBean point;

        public List<ProductBean> getProduct() {
            return product;
        }

        public List<CreditBean> getCredit() {
            return credit;
        }

        public PointBean getPoint() {
            return point;
        }

        /**
         * Customer statistics for one loan product; apply is a numeric string.
         */
        public static class ProductBean {
            private String product_id;
            private String product_name;
            private String prize;
            /**
             * pass is an int but apply a string, so comparing them needs apply parsed first.
             */
            private int pass;
            private String apply;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getPrize() {
                return prize;
            }

            public int getPass() {
                return pass;
            }

            public String getApply() {
                return apply;
            }
        }

        /**
         * Customer statistics for one credit card; apply is a numeric string.
         */
        public static class CreditBean {
            private String credit_id;
            private String credit_name;
            private String prize;
            /**
             * As in ProductBean: pass is an int, apply a string to parse before comparing.
             */
            private int pass;
            private String apply;

            public String getCredit_id() {
                return credit_id;
            }

            public String getCredit_name() {
                return credit_name;
            }

            public String getPrize() {
                return prize;
            }

            public int getPass() {
                return pass;
            }

            public String getApply() {
                return apply;
            }
        }

        /**
         * Point statistics: count and amount.
         */
        public static class PointBean {
            private String num;
            /**
             * Both are strings; parse them before any arithmetic.
             */
            private String money;

            public String getNum() {
                return num;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
