package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is the URL of an uploaded article image.
 */
public class ImageUpBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The uploaded image URL.
     */
    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
