package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the bytedance (CSJ) ad SDK entry point, which no registry serves. Ads of the
 * stand-in load at once with no network.
 */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
