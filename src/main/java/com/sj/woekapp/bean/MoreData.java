package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is the referral (人品客) screen data.
 */
public class MoreData extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Referral payload: commission history and balance, promotable products and cards, inquiry
     * entries and customer statistics.
     */
    public static class DataBean {
        private List<HistoryBean> history;
        private AccountBean account;
        private List<ProductBeanX> product;
        private List<CreditBeanX> credit;
        private InquiryBean inquiry;
        private CustomerBean customer;

        public List<HistoryBean> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryBean> history) {
            this.history = history;
        }

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public List<ProductBeanX> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBeanX> product) {
            this.product = product;
        }

        public List<CreditBeanX> getCredit() {
            return credit;
        }

        public void setCredit(List<CreditBeanX> credit) {
            this.credit = credit;
        }

        public InquiryBean getInquiry() {
            return inquiry;
        }

        public void setInquiry(InquiryBean inquiry) {
            this.inquiry = inquiry;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        /**
         * One commission history entry; type "add" is income, anything else an outgo.
         */
        public static class HistoryBean {
            private String desc;
            private String create_time;
            private String type;
            private String num;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }

        /**
         * Commission balance and the amount being withdrawn.
         */
        public static class AccountBean {
            private String money;
            private String frozen_money;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getFrozen_money() {
                return frozen_money;
            }

            public void setFrozen_money(String frozen_money) {
                this.frozen_money = frozen_money;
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
            private String settlement_type;
            private String settlement_radix;
            private String settlement_cycle;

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSettlement_type() {
                return settlement_type;
            }

            public void setSettlement_type(String settlement_type) {
                this.settlement_type = settlement_type;
            }

            public String getSettlement_radix() {
                return settlement_radix;
            }

            public void setSettlement_radix(String settlement_radix) {
                this.settlement_radix = settlement_radix;
            }

            public String getSettlement_cycle() {
                return settlement_cycle;
            }

            public void setSettlement_cycle(String settlement_cycle) {
                this.settlement_cycle = settlement_cycle;
            }
        }

        /**
         * A promotable credit card with its commission terms.
         */
        public static class CreditBeanX {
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

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSettlement_type() {
                return settlement_type;
            }

            public void setSettlement_type(String settlement_type) {
                this.settlement_type = settlement_type;
            }

            public String getSettlement_radix() {
                return settlement_radix;
            }

            public void setSettlement_radix(String settlement_radix) {
                this.settlement_radix = settlement_radix;
            }

            public String getSettlement_cycle() {
                return settlement_cycle;
            }

            public void setSettlement_cycle(String settlement_cycle) {
                this.settlement_cycle = settlement_cycle;
            }
        }

        /**
         * The simple and the detailed credit-inquiry entries.
         */
        public static class InquiryBean {
            private CreditDetailBean simple;
            private CreditDetailBean detail;

            public CreditDetailBean getSimple() {
                return simple;
            }

            public void setSimple(CreditDetailBean simple) {
                this.simple = simple;
            }

            public CreditDetailBean getDetail() {
                return detail;
            }

            public void setDetail(CreditDetailBean detail) {
                this.detail = detail;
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

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Customer statistics per product, per card and for points.
         */
        public static class CustomerBean {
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
}
