package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for a loaded Kuaishou feed ad. Its view is a plain grey block (80dp high) that reports
 * the show on the main looper once it is attached to a window.
 */
public class KsFeedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private View feedView;
    private boolean shown;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The view is made once, from the first context given, and later contexts are ignored; this
     * stub never reports clicks or dislike, unlike the Kuaishou SDK.
     */
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new View(context);
            feedView.setBackgroundColor(0xFFBDBDBD);
            feedView.setMinimumHeight((int) (80 * context.getResources().getDisplayMetrics().density));
            feedView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!shown && listener != null) {
                                shown = true;
                                listener.onAdShow();
                            }
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return feedView;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
