/*
 * Response body whose data is a list of CreditChildBean entries, alongside whatever Base holds.
 */
package com.sj.woekapp.bean;

public class CreditCardListBean extends Base {
    private java.util.List<CreditChildBean> data;

    public java.util.List<CreditChildBean> getData() {
        return data;
    }

    public void setData(java.util.List<CreditChildBean> data) {
        this.data = data;
    }
}
