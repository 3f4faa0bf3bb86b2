/*
 * Never calls onError, even when the scene asks for zero ads or fewer, which still yields one ad;
 * the Kuaishou SDK loads over the network and reports a failed or empty fill through onError.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad loader, which no registry serves. Every request fills at once with
 * no network (the scene's ad count, at least one ad); the result is posted to the main looper.
 */
public class KsLoadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadFeedAd(KsScene scene, final FeedAdListener listener) {
        final List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(scene.adNum, 1); i++) {
            ads.add(new KsFeedAd());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final List<KsRewardVideoAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(scene.adNum, 1); i++) {
            ads.add(new KsRewardVideoAd());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final List<KsFullScreenVideoAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(scene.adNum, 1); i++) {
            ads.add(new KsFullScreenVideoAd());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }
}
