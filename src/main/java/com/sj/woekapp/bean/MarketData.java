/*
 * Carries the loan market response: Base plus one data object with banners, a credit status
 * number, a product wrapper, product categories, a credit wrapper and credit categories. None of
 * these classes has a setter, so values arrive only through reflective JSON parsing. Field names
 * therefore have to match the response keys, which is why product_category and credit_category
 * keep snake_case.
 */
package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is the loan market screen data.
 */
public class MarketData extends Base {
    /**
     * Stays null if the response has no data key, so read it with a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Market payload: banners, credit switch, loan products and categories, credit cards and
     * categories.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        /**
         * A plain int, so a missing key reads as 0 rather than null.
         */
        private int creditStatus;
        private ProductBean product;
        /**
         * Categories use ProductChildBean, the same element type as ProductBean's list. Products
         * and categories can therefore share one list and differ only by itemType.
         */
        private List<ProductChildBean> product_category;
        private CreditBean credit;
        /**
         * Card categories use CreditChildBean, which is also the element type of CreditBean's
         * list.
         */
        private List<CreditChildBean> credit_category;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public int getCreditStatus() {
            return creditStatus;
        }

        public ProductBean getProduct() {
            return product;
        }

        public List<ProductChildBean> getProduct_category() {
            return product_category;
        }

        public CreditBean getCredit() {
            return credit;
        }

        public List<CreditChildBean> getCredit_category() {
            return credit_category;
        }

        /**
         * One banner image with its link.
         */
        public static class BannerBean {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * The loan product list.
         */
        public static class ProductBean {
            private List<ProductChildBean> list;

            public List<ProductChildBean> getList() {
                return list;
            }
        }

        /**
         * The credit card list.
         */
        public static class CreditBean {
            private List<CreditChildBean> list;

            public List<CreditChildBean> getList() {
                return list;
            }
        }
    }
}
