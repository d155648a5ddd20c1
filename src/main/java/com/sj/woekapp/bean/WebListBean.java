package com.sj.woekapp.bean;

/**
 * One menu entry sent by a web page: its label and the JS function it calls.
 */
public class WebListBean {
    private String name;
    /**
     * function is only a name; the page runs it, not this class.
     */
    private String function;

    public String getName() {
        return name;
    }

    public String getFunction() {
        return function;
    }
}
