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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The latest app version: build number, name, apk URL, release notes and the forced flag
     * (1 = forced).
     */
    public static class DataBean {
        private int versionCode;
        private String versionName;
        private String source;
        @SerializedName("msg")
        private String msgX;
        private int force;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }
    }
}
