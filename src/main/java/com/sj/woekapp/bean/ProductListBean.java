/*
 * Response body whose data is a list of ProductChildBean entries, alongside whatever Base holds.
 */
package com.sj.woekapp.bean;

import java.util.List;

public class ProductListBean extends Base {

    private java.util.List<ProductChildBean> data;

    public List<ProductChildBean> getData() {
        return data;
    }

    public void setData(List<ProductChildBean> data) {
        this.data = data;
    }
}
