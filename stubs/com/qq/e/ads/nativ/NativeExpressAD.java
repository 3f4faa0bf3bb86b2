/*
 * Never calls onNoAD; a count of zero yields an empty onADLoaded list, where the GDT loader
 * reports a failed fill through onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT (YLH) express ad loader, which no registry serves: every load fills at once
 * with no network, on the main looper.
 */
public class NativeExpressAD {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeExpressADView(context, listener));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }
}
