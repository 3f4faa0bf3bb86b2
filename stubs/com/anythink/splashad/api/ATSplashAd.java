package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATMediationRequestInfo;

import java.util.Map;

/**
 * Stand-in for TopOn's splash ad, which no registry serves. loadAd() fills at once with no network
 * (never timed out); show() puts a plain grey full-size block into the container, then reports
 * the show and the dismissal. Callbacks are posted to the main looper.
 */
public class ATSplashAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashExListener listener;
    private Map<String, Object> localExtra;
    private boolean loading;
    private ATAdInfo readyAd;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashExListener listener, int fetchTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Checks the default (fallback) splash config; the stand-in always fills, so it has none. */
    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> settings) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return readyAd != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, readyAd);
    }

    public void loadAd() {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                readyAd = new ATAdInfo(placementId, localExtra);
                if (listener != null) {
                    listener.onAdLoaded(false);
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo shown = readyAd;
        if (shown == null) {
            return;
        }
        readyAd = null;
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(0xFFBDBDBD);
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(shown);
                    listener.onAdDismiss(shown, new ATSplashAdExtraInfo());
                }
            }
        });
    }
}
