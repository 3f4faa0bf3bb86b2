package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

/**
 * Stand-in for TopOn's native ad loader, which no registry serves. makeAdRequest() fills at once
 * with no network (reported on the main looper); getNativeAd() hands the loaded ad out once.
 */
public class ATNative {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private boolean loading;
    private ATAdInfo readyAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** The stand-in has no ad sources to report on. */
    public void setAdSourceStatusListener(Object listener) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, readyAd);
    }

    public void makeAdRequest() {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                readyAd = new ATAdInfo(placementId, localExtra);
                if (listener != null) {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    public NativeAd getNativeAd() {
        if (readyAd == null) {
            return null;
        }
        NativeAd ad = new NativeAd(readyAd);
        readyAd = null;
        return ad;
    }
}
