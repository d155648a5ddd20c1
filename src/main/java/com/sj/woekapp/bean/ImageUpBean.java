package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is the URL of an uploaded article image.
 */
public class ImageUpBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The uploaded image URL.
     */
    public static class DataBean {
        /**
         * Named img here but url in HeaderBean, though both hold an uploaded image's address.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }
}
