package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is the payment parameters for one order.
 */
public class PayBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The pay string: WxPayBean JSON for WeChat, the order string for Alipay.
     */
    public static class DataBean {
        private String pay;

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }
    }
}
