package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is the server settings switch.
 */
public class SettingData extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The finance switch; status 0 shows the finance entries.
     */
    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
