package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure (statistics service). The served com.umeng.umsdk:common 9.8.9
 * cannot load on the JVM that runs the app here: its classes (version 51) carry no stack map
 * frames, so the verifier rejects them. No statistics are sent, so there is nothing to set up.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
