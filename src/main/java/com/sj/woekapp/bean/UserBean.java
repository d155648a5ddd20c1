/*
 * Response body whose data is a UserTokenBean, alongside whatever Base holds.
 */
package com.sj.woekapp.bean;

public class UserBean extends Base {

    private UserTokenBean data;

    public UserTokenBean getData() {
        return data;
    }

    public void setData(UserTokenBean data) {
        this.data = data;
    }

}
