package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of grab-order products.
 */
public class GrabListBean extends Base {
    /**
     * Null when the response carries no list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One grab-order product: its id and the page URL it is matched by.
     */
    public static class DataBean {
        /**
         * id is a string; compare with equals.
         */
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
