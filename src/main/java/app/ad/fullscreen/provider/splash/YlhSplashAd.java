/*
 * Loads a splash ad from the com.qq.e SDK into the given container and shows it at once, mapping
 * SDK events onto a SplashLoadListener. load hands straight to loadAndShow. That method makes the
 * skip view visible, builds a SplashAD with an anonymous listener, stores it in ad, then calls
 * fetchAndShowIn, which starts the request. Later events log and report to AdunionApi or
 * YLHADStaticUtil. A failed load reaches listener.onError with the SDK code and message. A
 * dismissal reaches listener.onSuccess. Tick events rewrite the skip view's countdown text.
 */
package app.ad.fullscreen.provider.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.YLHADStaticUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ad.flow.AdHelper;
import app.ad.splash.SplashLoadListener;
import app.ad.splash.SplashLoader;
import app.ad.flow.AdLogger;
import ad.fullscreen.AdunionApi;
import lib.quick.core.util.common.Logger;

/**
 * 优量汇开屏 广告加载
 */
public class YlhSplashAd implements SplashLoader {

    /**
     * Replaced on every loadAndShow call. onADLoaded reads its eCPM level, so it must be assigned
     * before fetchAndShowIn starts the request.
     */
    public SplashAD ad;

    @Override
    public void load(final Activity activity, final TextView skipView, final String adId, final String channelName, final ViewGroup container,
                     final SplashLoadListener listener) {
        // No separate load step exists for this provider, so loading also shows the ad in the
        // container.
        loadAndShow(activity, skipView, adId, channelName, container, listener);
    }

    public final void loadAndShow(final Activity activity, final TextView skipView, final String adId, final String channelName, final ViewGroup container,
                             final SplashLoadListener listener) {
        // skipView is dereferenced here without a null check, so callers must pass a real view.
        // onADTick does check for null.
        skipView.setVisibility(View.VISIBLE);
        ad = new SplashAD(activity, adId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                Logger.log("YLHSplashAd SplashADDismissed");
                if (listener != null) {
                    // A dismissal reaches the caller as onSuccess: the splash is over. The listener may be
                    // null.
                    listener.onSuccess(2);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // One message is built from the SDK error code and text plus the slot id. It feeds
                // the report, the logs and the debug display before the listener gets the raw code
                // and text.
                String msg = "YLH loadSplashAd onError,code:" + adError.getErrorCode() + " ; message:" + adError.getErrorMsg() + " ; adId:" + adId;
                AdunionApi.reportActionWithTrueLeague(activity, adId, 1, 1, channelName, 7, null, msg, null);
                Logger.log(msg);
                AdHelper.showDebugMessage(msg);
                AdLogger.logWarning(msg);
                if (listener != null) {
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                Logger.log("YLHSplashAd SplashADPresent");
                // Presentation, exposure and click are logged through splashLog with different
                // event codes. None of them reaches the SplashLoadListener.
                YLHADStaticUtil.splashLog(activity, adId, channelName, 3);
            }

            @Override
            public void onADClicked() {
                Logger.log("YLHSplashAd SplashADClicked ");
                YLHADStaticUtil.splashLog(activity, adId, channelName, 4);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Logger.log("YLHSplashAd SplashADTick " + millisUntilFinished + "ms");
                if (skipView != null) {
                    // Rounds the remaining time to whole seconds. For example, 4600 ms becomes
                    // 4.6f and then 5, giving "点击跳过 5"; 4400 ms gives 4.
                    String skipText = String.format("点击跳过 %s", Math.round(millisUntilFinished / 1000f));
                    skipView.setText(skipText);
                }
            }

            @Override
            public void onADExposure() {
                Logger.log("YLHSplashAd SplashADExposure");
                YLHADStaticUtil.splashLog(activity, adId, channelName, 2);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Logger.log("YLHSplashAd plashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + ad.getECPMLevel());
                // A successful fetch is only reported here. The caller hears nothing until the ad
                // is dismissed or fails.
                AdunionApi.reportAction(activity, adId, 2, 1, channelName, 6, null, null);
            }
        }, 0);
        // All the listener callbacks above follow from this call; until it runs, no SDK event
        // fires.
        ad.fetchAndShowIn(container);
    }


}
