package com.lljjcoder.bean;

/**
 * Stand-in for the city picker's district item (com.lljjcoder citypicker, not served here).
 */
public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
