package com.sj.woekapp.bean;

/**
 * One menu entry sent by a web page: its label and the JS function it calls.
 */
public class WebListBean {
    private String name;
    private String function;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
