package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is the URL of the uploaded avatar.
 */
public class HeaderBean extends Base {
    /**
     * data may be null; check it before reading url.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The uploaded avatar URL.
     */
    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
