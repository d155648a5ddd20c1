package com.sj.woekapp.event;

/**
 * Carries the outcome of a WeChat payment: whether it succeeded and the message to show.
 */
public class WxPayEvent {
    private boolean success;
    private String msg;

    /**
     * No setters, so each event describes exactly one outcome.
     */
    public WxPayEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
