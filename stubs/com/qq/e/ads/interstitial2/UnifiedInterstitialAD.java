package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the GDT (YLH) full-screen video, which no registry serves. loadFullScreenAD() fills
 * at once with no network; showFullScreenAD() plays nothing but reports the exposure and the close.
 * Callbacks are posted to the main looper.
 */
public class UnifiedInterstitialAD {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
