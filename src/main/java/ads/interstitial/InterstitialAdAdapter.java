/*
 * Contract for one platform's interstitial ad: load it under a placement id, show it with
 * reward-style event callbacks, then release it with destroy.
 */
package ads.interstitial;

import android.app.Activity;

import ad.fullscreen.InterstitialAd;
import app.ads.reward.RewardCallback;

public interface InterstitialAdAdapter {
    
    void load(final Activity activity, final String placementId, final InterstitialAd.InterstitialListener callback);
    
    void show(final Activity activity, final String placementId, final RewardCallback callback);
    
    void destroy();
}
