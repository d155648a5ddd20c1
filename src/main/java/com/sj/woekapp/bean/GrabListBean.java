package com.sj.woekapp.bean;

import java.util.List;

/**
 * Response wrapper whose payload is a list of grab-order products.
 */
public class GrabListBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One grab-order product: its id and the page URL it is matched by.
     */
    public static class DataBean {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
