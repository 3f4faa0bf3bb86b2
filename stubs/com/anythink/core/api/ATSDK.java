package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK entry point, which no registry serves. The stand-in SDK
 * needs no set-up: every ad object loads at once with no network, so these calls do nothing.
 */
public class ATSDK {

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setChannel(String channel) {
    }

    public static void setSubChannel(String subChannel) {
    }

    public static void initCustomMap(Map<String, String> customMap) {
    }
}
