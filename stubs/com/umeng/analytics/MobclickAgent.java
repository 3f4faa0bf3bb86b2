package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's MobclickAgent (statistics service; see UMConfigure for why the served SDK
 * is not used). Page and event reports are dropped: there is no statistics service here.
 */
public class MobclickAgent {

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public enum PageMode {
        AUTO
    }
}
