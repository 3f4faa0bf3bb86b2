package com.lljjcoder.bean;

/**
 * Stand-in for the city picker's province item (com.lljjcoder citypicker, not served here).
 */
public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
