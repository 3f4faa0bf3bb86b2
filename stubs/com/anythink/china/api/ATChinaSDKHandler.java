package com.anythink.china.api;

/**
 * Stand-in for TopOn's China-specific switches. The stand-in SDK reads no device ids, so there is
 * nothing to switch.
 */
public class ATChinaSDKHandler {

    public static void setAllowUseMdidSDK(boolean allow) {
    }
}
