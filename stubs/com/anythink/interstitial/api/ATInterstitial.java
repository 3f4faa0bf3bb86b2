package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

/**
 * Stand-in for TopOn's interstitial ad, which no registry serves. load() fills at once with no
 * network; show() reports the show, video start, video end and close, in that order. Every
 * callback is posted to the main looper.
 */
public class ATInterstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean loading;
    private ATAdInfo readyAd;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, readyAd);
    }

    public void load() {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                readyAd = new ATAdInfo(placementId, null);
                if (listener != null) {
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        final ATAdInfo shown = readyAd;
        if (shown == null) {
            return;
        }
        readyAd = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdShow(shown);
                    listener.onInterstitialAdVideoStart(shown);
                    listener.onInterstitialAdVideoEnd(shown);
                    listener.onInterstitialAdClose(shown);
                }
            }
        });
    }
}
