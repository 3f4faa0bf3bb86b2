package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK entry point, which no registry serves. Its loader fills every
 * request at once with no network.
 */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
