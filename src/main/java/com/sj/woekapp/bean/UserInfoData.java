package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload holds the current user's profile.
 */
public class UserInfoData extends Base {
    private DataBean data;

    public UserInfoData() {
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the user profile.
     */
    public static class DataBean {
        /**
         * The profile sits one level down at data.userInfo, and either level can be null.
         */
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }
}
