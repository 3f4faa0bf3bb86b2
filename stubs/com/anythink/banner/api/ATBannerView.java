package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

/**
 * Stand-in for TopOn's banner view, which no registry serves. loadAd() fills at once with no
 * network; the loaded banner shows as a plain grey strip (50dp high) and reports its show once it
 * is attached to a window. Callbacks are posted to the main looper.
 */
public class ATBannerView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerExListener listener;
    private boolean loading;
    private ATAdInfo loadedAd;
    private boolean showReported;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loadedAd);
    }

    public void loadAd() {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loadedAd = new ATAdInfo(placementId, null);
                showReported = false;
                setBackgroundColor(0xFFBDBDBD);
                setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
                if (listener != null) {
                    listener.onBannerLoaded();
                }
                reportShowIfAttached();
            }
        });
    }

    public void destroy() {
        loadedAd = null;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reportShowIfAttached();
            }
        });
    }

    private void reportShowIfAttached() {
        if (loadedAd != null && !showReported && isAttachedToWindow()) {
            showReported = true;
            if (listener != null) {
                listener.onBannerShow(loadedAd);
            }
        }
    }
}
