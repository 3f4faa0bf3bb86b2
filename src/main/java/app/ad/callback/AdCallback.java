/*
 * Contract for an ad source: loading it, showing it on an activity, checking readiness, reporting
 * eCPM bids and closing it.
 */
package app.ad.callback;

import android.app.Activity;

public interface AdCallback {
    void load();
    void show(Activity activity);
    boolean isReady();
    void reportEcpm(int adType,String adn, String platName, double floorPrice);
    void close();
}
