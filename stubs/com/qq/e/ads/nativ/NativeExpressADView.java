package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for one GDT (YLH) express ad: a plain grey block. render() reports the render and the
 * exposure on the main looper.
 */
public class NativeExpressADView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(0xFFBDBDBD);
        setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
    }

    public void render() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
