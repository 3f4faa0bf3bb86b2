package com.anythink.core.api;

/**
 * Stand-in for TopOn's AdError. The stand-in SDK always fills, so it never reports one.
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:" + code + ",desc:" + desc;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
