/*
 * Models the referral response: Base plus one data object with six parts. These are commission
 * history, account balance, promotable loan products, promotable cards, inquiry entries and
 * customer statistics. Everything is read through getters, and the top-level setData is the only
 * setter. Nested names repeat at different depths: CustomerBean.ProductBean and
 * CustomerBean.CreditBean are not the same types as DataBean's ProductBeanX and CreditBeanX, so
 * the qualified name decides which fields are available.
 */
package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is the referral (人品客) screen data.
 */
public class MoreData extends Base {
    /**
     * Null when the response carries no data key. The getter passes that null straight through.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload at once. The nested beans have no setters, so single parts can't
     * be patched.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Referral payload: commission history and balance, promotable products and cards, inquiry
     * entries and customer statistics.
     */
    public static class DataBean {
        /**
         * Stays null, not empty, when the key is absent, so iterate only after a null check.
         */
        private List<HistoryBean> history;
        private AccountBean account;
        /**
         * Elements are ProductBeanX, the promotable product with settlement terms. This is not
         * CustomerBean.ProductBean, which holds per-product statistics.
         */
        private List<ProductBeanX> product;
        private List<CreditBeanX> credit;
        private InquiryBean inquiry;
        /**
         * Holds lists of statistics, not single customers; see CustomerBean.
         */
        private CustomerBean customer;

        public List<HistoryBean> getHistory() {
            return history;
        }

        public AccountBean getAccount() {
            return account;
        }

        public List<ProductBeanX> getProduct() {
            return product;
        }

        public List<CreditBeanX> getCredit() {
            return credit;
        }

        public InquiryBean getInquiry() {
            return inquiry;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        /**
         * One commission history entry; type "add" is income, anything else an outgo.
         */
        public static class HistoryBean {
            private String desc;
            private String create_time;
            private String type;
            /**
             * The amount is kept as text, so any sum or comparison has to parse it first, for
             * example "12.50" to 12.5.
             */
            private String num;

            public String getDesc() {
                return desc;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getType() {
                return type;
            }

            public String getNum() {
                return num;
            }
        }

        /**
         * Commission balance and the amount being withdrawn.
         */
        public static class AccountBean {
            private String money;
            /**
             * Kept as a string like money, so the available amount needs both values parsed before
             * subtracting.
             */
            private String frozen_money;

            public String getMoney() {
                return money;
            }

            public String getFrozen_money() {
                return frozen_money;
            }
        }

        /**
         * A promotable loan product with its commission terms.
         */
        public static class ProductBeanX {
            private String id;
            private String name;
            private String img;
            private String url;
            /**
             * All three settlement fields are strings with no fixed set of values in this class,
             * so callers show or interpret them as received.
             */
            private String settlement_type;
            private String settlement_radix;
            private String settlement_cycle;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getSettlement_type() {
                return settlement_type;
            }

            public String getSettlement_radix() {
                return settlement_radix;
            }

            public String getSettlement_cycle() {
                return settlement_cycle;
            }
        }

        /**
         * A promotable credit card with its commission terms.
         */
        public static class CreditBeanX {
            /**
             * Has the same seven fields as ProductBeanX but is a separate type. A change to one
             * class doesn't carry over to the other.
             */
            private String id;
            private String name;
            private String img;
            private String url;
            private String settlement_type;
            private String settlement_radix;
            private String settlement_cycle;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getSettlement_type() {
                return settlement_type;
            }

            public String getSettlement_radix() {
                return settlement_radix;
            }

            public String getSettlement_cycle() {
                return settlement_cycle;
            }
        }

        /**
         * The simple and the detailed credit-inquiry entries.
         */
        public static class InquiryBean {
            /**
             * The simple and detailed entries share CreditDetailBean, so both provide the same
             * title, desc and url fields.
             */
            private CreditDetailBean simple;
            private CreditDetailBean detail;

            public CreditDetailBean getSimple() {
                return simple;
            }

            public CreditDetailBean getDetail() {
                return detail;
            }

            /**
             * One credit-inquiry entry: title, description and page.
             */
            public static class CreditDetailBean {
                private String title;
                private String desc;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Customer statistics per product, per card and for points.
         */
        public static class CustomerBean {
            /**
             * Elements are CustomerBean.ProductBean, the per-product statistics declared below.
             * They are not DataBean's ProductBeanX.
             */
            private List<ProductBean> product;
            private List<CreditBean> credit;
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
                 * pass is an int while apply is a String, so a missing pass reads as 0 but a
                 * missing apply reads as null. Comparing the two needs apply parsed first, for
                 * example "5" to 5.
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
                 * Same split as in ProductBean: pass is an int and apply is text, so a missing key
                 * gives 0 for one and null for the other.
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
                /**
                 * Both values are strings, so totals need parsing before any arithmetic.
                 */
                private String num;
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
}
