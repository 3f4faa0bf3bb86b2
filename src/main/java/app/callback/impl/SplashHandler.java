/*
 * AdCallback wiring. Readiness is the inverse of SessionState's flag, show opens a loading dialog,
 * load dismisses it on the main thread, and close shows a network-problem toast.
 */
package app.callback.impl;

import android.app.Activity;

import app.session.SessionState;
import app.ui.loading.LoadingDialog;

import lib.quick.core.util.common.ToastUtil;

import app.ad.callback.AdCallback;
import lib.quick.core.util.common.Logger;

public class SplashHandler implements AdCallback {

    public static final String TAG = "a";

    @Override
    public boolean isReady() {
        Logger.log(TAG, "isShowSplash()>>>isStartByShortcut = " + SessionState.getInstance().isEnabled());
        // Ready only while SessionState is not enabled; the logged label calls this same flag
        // isStartByShortcut.
        return !SessionState.getInstance().isEnabled();
    }

    @Override
    public void show(Activity activity) {
        LoadingDialog.show(activity, false);
    }

    @Override
    public void load() {
        LoadingDialog.dismissOnMainThread();
    }

    @Override
    public void close() {
        ToastUtil.show("网络不佳");
    }

    @Override
    public void reportEcpm(int adType, String adn, String platName, double floorPrice) {
    }
}
