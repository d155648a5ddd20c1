package com.sj.woekapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Response wrapper whose payload is the home screen data.
 */
public class IndexData extends Base {
    /**
     * Null when the response carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Home screen payload: loan switch, adverts, report, fortune bags, pop-up, quick entries
     * and banners.
     */
    public static class DataBean {
        /**
         * An int, so a missing value reads as 0.
         */
        private int loanAdvert;
        /**
         * Every list and object here is null when the response leaves it out.
         */
        private List<AdvertBean> advert;
        private ReportBean report;
        private List<FudaiBean> fudai;
        /**
         * Null when there is no pop-up to show.
         */
        private PopBean pop;
        private TitleBean title;
        private List<BannerBean> bannerBean;

        public int getLoanAdvert() {
            return loanAdvert;
        }

        public List<AdvertBean> getAdvert() {
            return advert;
        }

        public ReportBean getReport() {
            return report;
        }

        public List<FudaiBean> getFudai() {
            return fudai;
        }

        public PopBean getPop() {
            return pop;
        }

        public TitleBean getTitle() {
            return title;
        }

        public List<BannerBean> getBannerBean() {
            return bannerBean;
        }

        /**
         * An advert row; itemType is the number of images in the row (1, 2 or 4).
         */
        public static class AdvertBean implements MultiItemEntity {
            private String id;
            /**
             * Comes from the response rather than being set by the client as in CreditChildBean;
             * the multi-item adapter picks the row layout by it.
             */
            private int itemType;
            /**
             * Nothing here makes content's size match itemType; check the size before indexing.
             */
            private List<ContentBean> content;

            public String getId() {
                return id;
            }

            @Override
            public int getItemType() {
                return itemType;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * One image of an advert row, with its link.
             */
            public static class ContentBean {
                private String url;
                private String img;

                public String getUrl() {
                    return url;
                }

                public String getImg() {
                    return img;
                }
            }
        }

        /**
         * The pop-up advert shown once on the home screen.
         */
        public static class PopBean {
            private String url;
            private String img;

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * The three quick-entry items of the home screen.
         */
        public static class TitleBean {
            /**
             * Each of the three entries can be null on its own.
             */
            private TitleChildBean simple;
            private TitleChildBean detail;
            private TitleChildBean loan;

            public TitleChildBean getSimple() {
                return simple;
            }

            public TitleChildBean getDetail() {
                return detail;
            }

            public TitleChildBean getLoan() {
                return loan;
            }

            /**
             * One quick-entry item: a title and the page it opens.
             */
            public static class TitleChildBean {
                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * One banner image with its link.
         */
        public static class BannerBean {
            /**
             * Same url and img shape as PopBean and FudaiBean, but separate types that do not
             * stand in for each other.
             */
            private String url;
            private String img;

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * One floating fortune-bag image with its link.
         */
        public static class FudaiBean {
            private String url;
            private String img;

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
