/*
 * Shows an interstitial through InterstitialAdManager unless ads are disabled, and lets callers
 * destroy an adapter held in adView.
 */
package ad.fullscreen;

import android.app.Activity;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.common.Logger;
import ads.interstitial.InterstitialAdAdapter;
import ads.interstitial.InterstitialAdManager;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;

public class InterstitialAd {

    public InterstitialAdAdapter adView;

    public void releaseAd() {
        if (adView != null) adView.destroy();
    }

    public void showInterstitial(final Activity act, final String placementId, final ResponseCallback callback) {
        // With ads disabled, the callback gets placementId as an immediate success and nothing is
        // shown.
        if (!AdGlobalConfig.adEnabled) {
            if (callback != null) callback.onSuccessResponse(placementId);
            return;
        }
        try {
            InterstitialAdManager.getInstance().show(act, placementId, callback);
        } catch (Exception e) {
            Logger.log("HuiduInterstitialAd Exception " + e);
            AdHelper.showDebugMessage(e.toString());
        }

    }

    public interface InterstitialListener {
        void onSuccess();

        void onFail();
    }
}
