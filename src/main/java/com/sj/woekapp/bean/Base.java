package com.sj.woekapp.bean;

/**
 * Common response envelope: a result code (1 = success) and a server message.
 */
public class Base {
    /**
     * An int, so a missing code reads as 0, which is not the success code 1.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
