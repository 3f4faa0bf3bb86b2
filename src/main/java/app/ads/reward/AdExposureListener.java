/*
 * Callback for ad exposure events, reporting a shown ad with a raw detail map and a click, on top
 * of ResponseCallback.
 */
package app.ads.reward;

import lib.quick.core.base.callback.ResponseCallback;

import java.util.Map;

public interface AdExposureListener extends ResponseCallback {

    /**
     * 广告显示回调
     */
    void onAdShow(Map map);


    /**
     * 广告点击回调
     */
    void onAdClick();
}
