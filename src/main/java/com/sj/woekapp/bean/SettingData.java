package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is the server settings switch.
 */
public class SettingData extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The finance switch; status 0 shows the finance entries.
     */
    public static class DataBean {
        /**
         * A primitive, so a missing status reads as 0 and shows the finance entries.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
