package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is the URL of the uploaded avatar.
 */
public class HeaderBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The uploaded avatar URL.
     */
    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
