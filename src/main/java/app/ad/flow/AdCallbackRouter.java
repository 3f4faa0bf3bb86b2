/*
 * Static front for one app-wide AdCallback: loadAd, isReady, reportEcpm, showAd and closeAd each
 * forward to the registered callback, and a neutral fallback applies when none is set.
 */
package app.ad.flow;

import android.app.Activity;

import app.ad.callback.AdCallback;
import app.ui.loading.LoadingDialog;

public class AdCallbackRouter {
    /**
     * Shared by all callers and held statically, so the last setCallback wins; passing null sends
     * every call back to the fallbacks.
     */
    public static AdCallback callback;
    /**
     * With no callback set, load and show close and open the loading dialog. isReady gives false, and
     * reportEcpm and closeAd do nothing.
     */
    public static void loadAd() {
        if (callback!=null) {
            callback.load();
        }else{
            LoadingDialog.dismissOnMainThread();
        }
    }
    public static boolean isReady() {
        return callback!=null?callback.isReady():false;
    }
    public static void reportEcpm(int adType,String adn, String platName, double floorPrice) {
        if (callback!=null) {
            callback.reportEcpm(adType,adn, platName, floorPrice);
        }
    }
    public static void showAd(Activity activity) {
        if (callback!=null) {
            callback.show(activity);
        }else{
            LoadingDialog.show(activity, false);
        }
    }
    public static void setCallback(AdCallback _callback) {
        callback = _callback;
    }
    public static void closeAd() {
        if (callback!=null) {
            callback.close();
        }
    }
}
