package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for a loaded CSJ express (template) ad. render() makes a plain grey block of the
 * accepted express size and reports render success, then the show, on the main looper. It has no
 * dislike reasons.
 */
public class TTNativeExpressAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener listener;
    private View expressView;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.widthDp = slot.expressWidth;
        this.heightDp = slot.expressHeight;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public int getInteractionType() {
        return 0;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Always gives no reasons in this stub, unlike the CSJ SDK, so a DislikeDialog built from it
     * has no rows.
     */
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(new ArrayList<FilterWord>());
    }

    public void setDislikeDialog(DislikeDialog dialog) {
    }

    /**
     * The dislike dialog, dislike callback, download listener and slide interval are all ignored
     * in this stub, while the CSJ SDK uses them.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        final View view = new View(context);
        view.setBackgroundColor(0xFFBDBDBD);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        expressView = view;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // onRenderFail is never reported in this stub, unlike the CSJ SDK.
                if (listener != null && expressView == view) {
                    listener.onRenderSuccess(view, widthDp, heightDp);
                    listener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    public void destroy() {
        expressView = null;
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
