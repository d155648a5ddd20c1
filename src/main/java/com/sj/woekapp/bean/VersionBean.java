package com.sj.woekapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose payload is the latest app version.
 */
public class VersionBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The latest app version: build number, name, apk URL, release notes and the forced flag
     * (1 = forced).
     */
    public static class DataBean {
        private int versionCode;
        private String versionName;
        private String source;
        /**
         * The annotation pins the JSON key, so the field can be renamed without changing the key.
         */
        @SerializedName("msg")
        private String msg;
        /**
         * A primitive, so an absent flag reads as 0 and the update is not forced.
         */
        private int force;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getSource() {
            return source;
        }

        public String getMsg() {
            return msg;
        }

        public int getForce() {
            return force;
        }
    }
}
