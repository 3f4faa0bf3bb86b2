package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

/**
 * Stand-in for TopOn's reward video ad, which no registry serves. load() fills at once with no
 * network; show() plays nothing but reports play start, play end, the reward and the close, in
 * that order; to a download listener, the video is an app ad that the user downloads and installs
 * (a new app each time), reported before the close. Every callback is posted to the main looper,
 * as the SDK delivers them.
 */
public class ATRewardVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private Map<String, Object> localExtra;
    private ATRewardVideoExListener listener;
    private ATAppDownloadListener downloadListener;
    private static int installs;
    private boolean loading;
    private ATAdInfo readyAd;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
        downloadListener = listener;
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
                readyAd = new ATAdInfo(placementId, localExtra);
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return readyAd != null;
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
                    listener.onRewardedVideoAdPlayStart(shown);
                    listener.onRewardedVideoAdPlayEnd(shown);
                    listener.onReward(shown);
                }
                if (downloadListener != null) {
                    int n = ++installs;
                    String file = "app_" + n + ".apk";
                    String app = "体验应用" + n;
                    downloadListener.onDownloadStart(shown, 1024, 0, file, app);
                    downloadListener.onDownloadFinish(shown, 1024, file, app);
                    downloadListener.onInstalled(shown, file, app);
                }
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(shown);
                }
            }
        });
    }
}
