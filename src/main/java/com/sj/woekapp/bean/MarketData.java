package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is the loan market screen data.
 */
public class MarketData extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Market payload: banners, credit switch, loan products and categories, credit cards and
     * categories.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private int creditStatus;
        private ProductBean product;
        private List<ProductChildBean> product_category;
        private CreditBean credit;
        private List<CreditChildBean> credit_category;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public int getCreditStatus() {
            return creditStatus;
        }

        public void setCreditStatus(int creditStatus) {
            this.creditStatus = creditStatus;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public List<ProductChildBean> getProduct_category() {
            return product_category;
        }

        public void setProduct_category(List<ProductChildBean> product_category) {
            this.product_category = product_category;
        }

        public CreditBean getCredit() {
            return credit;
        }

        public void setCredit(CreditBean credit) {
            this.credit = credit;
        }

        public List<CreditChildBean> getCredit_category() {
            return credit_category;
        }

        public void setCredit_category(List<CreditChildBean> credit_category) {
            this.credit_category = credit_category;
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

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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

            public void setList(List<ProductChildBean> list) {
                this.list = list;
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

            public void setList(List<CreditChildBean> list) {
                this.list = list;
            }
        }
    }
}
