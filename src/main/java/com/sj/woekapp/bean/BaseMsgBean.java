package com.sj.woekapp.bean;

/**
 * Response wrapper whose payload is a single string flag ("1" = on).
 */
public class BaseMsgBean extends Base {
    /**
     * A string, so test with "1".equals(data), which also copes with null.
     */
    private String data;

    public String getData() {
        return data;
    }
}
