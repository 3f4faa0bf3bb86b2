package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the GDT (YLH) splash ad, which no registry serves. fetchAndShowIn fills at once with
 * no network, puts a plain grey full-size block into the container and reports load, present,
 * exposure and dismissal, in that order, on the main looper.
 */
public class SplashAD {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    /** The stand-in's ads carry no price, so the level is empty. */
    public String getECPMLevel() {
        return "";
    }

    public void fetchAndShowIn(ViewGroup container) {
        View placeholder = new View(context);
        placeholder.setBackgroundColor(0xFFBDBDBD);
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
                listener.onADPresent();
                listener.onADExposure();
                listener.onADDismissed();
            }
        });
    }
}
