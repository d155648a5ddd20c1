package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is the payment parameters for one order.
 */
public class PayBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The pay string: WxPayBean JSON for WeChat, the order string for Alipay.
     */
    public static class DataBean {
        /**
         * One string serves both channels, so the caller must know which one it requested.
         */
        private String pay;

        public String getPay() {
            return pay;
        }
    }
}
