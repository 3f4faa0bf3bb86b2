/*
 * Routes each ad request to one of three loaders: a banner holder, a shared full-screen video
 * controller, or the interstitial manager singleton. Every public show or load method fixes an ad
 * type and a league number, builds an AdFlowVo through createAdFlowVo, and passes it on with the
 * caller's activity and ids. The dispatcher keeps at most one banner and one video controller in
 * its fields. onPause and onResume forward to the current banner, and destroy releases both plus
 * the interstitial manager. Reward-style methods load first and call show only from the load
 * callback, so a show happens only after a load reports success.
 */
package app.ad.flow;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.data.AdFlowVo;

import ad.fullscreen.BannerAdHolder;
import ad.fullscreen.FullScreenVideoController;
import ads.interstitial.InterstitialAdManager;
import app.ads.reward.RewardCallback;
import app.ads.reward.RewardLoadCallback;

import java.util.Map;

/**
 * AdDispatcher - Ad flow dispatcher
 *
 * Each method builds an AdFlowVo for its ad type and league and hands it to the matching loader.
 */
public class AdDispatcher {

    /**
     * Set by getInstance on first use; it is public, so any code can read or replace it directly.
     */
    public static AdDispatcher instance;

    /**
     * The outer null check skips the lock once the instance exists; the inner check, made under
     * the class lock, stops two threads that both saw null from each creating a dispatcher.
     */
    public static AdDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdDispatcher.class) {
                if (instance == null) {
                    instance = new AdDispatcher();
                }
            }
        }
        return instance;
    }

    // ===== State =====
    public BannerAdHolder bannerAd;
    /**
     * One controller is shared by every reward-style call; getLoader creates it on demand and
     * destroy clears it, after which the next call builds a new one.
     */
    public FullScreenVideoController loader;

    // ===== Helpers =====

    public final FullScreenVideoController getLoader() {
        // Creating the controller on first use means the load and the later show in its callback
        // reach the same instance, as long as the field is not cleared in between.
        if (loader == null) {
            loader = new FullScreenVideoController();
        }
        return loader;
    }

    /**
     * Build AdFlowVo from config parameters.
     */
    private static AdFlowVo createAdFlowVo(int adType, String leagueCodeId, int leagueType) {
        // Only these three fields are set; any other AdFlowVo fields keep whatever the constructor
        // gives them.
        AdFlowVo adFlowVo = new AdFlowVo();
        adFlowVo.adType = adType;
        adFlowVo.leagueCodeId = leagueCodeId;
        adFlowVo.leagueType = leagueType;
        return adFlowVo;
    }

    private void loadAndShowReward(Activity activity, String codeId, String leagueCodeId, int adType, int leagueType) {
        AdFlowVo adFlowVo = createAdFlowVo(adType, leagueCodeId, leagueType);
        // leagueCodeId goes to the controller twice: inside the AdFlowVo and as its own argument.
        getLoader().load(activity, adFlowVo, leagueCodeId, new RewardLoadCallback() {
            @Override
            public void onLoaded() {
                // This calls getLoader() again rather than using a captured reference, so the show
                // goes to whatever controller the field holds when the callback fires. The reward
                // callback is null, so no close, reward or error events come back to this class.
                getLoader().show(activity, codeId, null, null);
            }

            // A load failure is dropped: nothing is shown, retried or reported.
            @Override
            public void onLoadFailed(int code, String msg) {
            }
        });
    }

    /**
     * Each call builds a new holder, kept in bannerAd for pause, resume and destroy.
     */
    private void showBannerAd(Activity activity, FrameLayout container, String codeId, String leagueCodeId, int adType, int leagueType) {
        // The previous holder is destroyed before the field is overwritten, so it is not left
        // loading or showing with nothing holding a reference that could release it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new BannerAdHolder();
        AdFlowVo adFlowVo = createAdFlowVo(adType, leagueCodeId, leagueType);
        // The ad is placed into the caller's container; the last argument is null, so this class
        // supplies no callback object.
        bannerAd.load(activity, adFlowVo, container, codeId, null);
    }

    // ===== Flow dispatch methods =====

    public void showBannerType3League8(Activity activity, FrameLayout container, String codeId, String leagueCodeId) {
        // The banner wrappers differ only in their (adType, leagueType) pair, here 3 and 8; the
        // same pattern covers types 2 and 3 for leagues 1, 2, 7 and 8.
        showBannerAd(activity, container, codeId, leagueCodeId, 3, 8);
    }

    public void showBannerType2League7(Activity activity, FrameLayout container, String codeId, String leagueCodeId) {
        showBannerAd(activity, container, codeId, leagueCodeId, 2, 7);
    }

    /**
     * Type 4 and 5 reward wrappers exist for leagues 1, 2, 7 and 8. All of them use
     * loadAndShowReward except the league 8 pair, which builds its own flow with a non-null reward
     * callback.
     */
    public void loadAndShowType4League7(Activity activity, String codeId, String leagueCodeId) {
        loadAndShowReward(activity, codeId, leagueCodeId, 4, 7);
    }

    public void showBannerType3League7(Activity activity, FrameLayout container, String codeId, String leagueCodeId) {
        showBannerAd(activity, container, codeId, leagueCodeId, 3, 7);
    }

    public void showInterstitialType6League7(Activity activity, String codeId, String leagueCodeId) {
        // Interstitials skip the dispatcher's fields: the flow goes straight to the
        // InterstitialAdManager singleton with the fixed key interstitial_default_ad. onPause and
        // onResume never reach it; only destroy does.
        AdFlowVo adFlowVo = createAdFlowVo(6, leagueCodeId, 7);
        InterstitialAdManager.getInstance().loadFromFlow(activity, adFlowVo, "interstitial_default_ad", null, true);
    }

    public void loadAndShowType5League7(Activity activity, String codeId, String leagueCodeId) {
        loadAndShowReward(activity, codeId, leagueCodeId, 5, 7);
    }

    public void showBannerType2League1(Activity activity, FrameLayout container, String codeId, String leagueCodeId) {
        showBannerAd(activity, container, codeId, leagueCodeId, 2, 1);
    }

    public void loadAndShowType4League1(Activity activity, String codeId, String leagueCodeId) {
        loadAndShowReward(activity, codeId, leagueCodeId, 4, 1);
    }

    public void showBannerType3League1(Activity activity, FrameLayout container, String codeId, String leagueCodeId) {
        showBannerAd(activity, container, codeId, leagueCodeId, 3, 1);
    }

    public void showInterstitialType6League1(Activity activity, String codeId, String leagueCodeId) {
        AdFlowVo adFlowVo = createAdFlowVo(6, leagueCodeId, 1);
        // Identical to the league 7 interstitial except that leagueType is 1.
        InterstitialAdManager.getInstance().loadFromFlow(activity, adFlowVo, "interstitial_default_ad", null, true);
    }

    public void loadAndShowType5League1(Activity activity, String codeId, String leagueCodeId) {
        loadAndShowReward(activity, codeId, leagueCodeId, 5, 1);
    }

    public void showBannerType2League8(Activity activity, FrameLayout container, String codeId, String leagueCodeId) {
        showBannerAd(activity, container, codeId, leagueCodeId, 2, 8);
    }

    /**
     * Shows the loaded ad with an empty reward callback.
     */
    public void loadAndShowType4League8(Activity activity, String codeId, String leagueCodeId) {
        // Follows the same steps as loadAndShowReward with type 4 and league 8, except that show
        // receives a RewardCallback object instead of null.
        AdFlowVo adFlowVo = createAdFlowVo(4, leagueCodeId, 8);
        getLoader().load(activity, adFlowVo, leagueCodeId, new RewardLoadCallback() {
            @Override
            public void onLoaded() {
                // Every callback method has an empty body, including onReward and reportBill, so
                // rewards and errors reach no code in this class.
                getLoader().show(activity, codeId, null, new RewardCallback() {
                    @Override
                    public void onAdClose() {}

                    @Override
                    public void onAdClick() {}

                    @Override
                    public void onReward() {}

                    @Override
                    public void onError(int code, String msg) {}

                    @Override
                    public void onShowInfo(Map showInfo) {}

                    @Override
                    public void onSkippedVideo() {}

                    @Override
                    public void reportBill(String bill, String rewardTaskId) {}
                });
            }

            // As in the shared helper, a failed load ends the flow without any output.
            @Override
            public void onLoadFailed(int code, String msg) {
            }
        });
    }

    public void showInterstitialType6League8(Activity activity, String codeId, String leagueCodeId) {
        AdFlowVo adFlowVo = createAdFlowVo(6, leagueCodeId, 8);
        InterstitialAdManager.getInstance().loadFromFlow(activity, adFlowVo, "interstitial_default_ad", null, true);
    }

    public void loadAndShowType5League8(Activity activity, String codeId, String leagueCodeId) {
        // Type 5 twin of loadAndShowType4League8, with the same empty reward callback.
        AdFlowVo adFlowVo = createAdFlowVo(5, leagueCodeId, 8);
        getLoader().load(activity, adFlowVo, leagueCodeId, new RewardLoadCallback() {
            @Override
            public void onLoaded() {
                getLoader().show(activity, codeId, null, new RewardCallback() {
                    @Override
                    public void onAdClose() {}

                    @Override
                    public void onAdClick() {}

                    @Override
                    public void onReward() {}

                    @Override
                    public void onError(int code, String msg) {}

                    @Override
                    public void onShowInfo(Map showInfo) {}

                    @Override
                    public void onSkippedVideo() {}

                    @Override
                    public void reportBill(String bill, String rewardTaskId) {}
                });
            }

            @Override
            public void onLoadFailed(int code, String msg) {
            }
        });
    }

    public void showBannerType2League2(Activity activity, FrameLayout container, String codeId, String leagueCodeId) {
        showBannerAd(activity, container, codeId, leagueCodeId, 2, 2);
    }

    public void loadAndShowType4League2(Activity activity, String codeId, String leagueCodeId) {
        loadAndShowReward(activity, codeId, leagueCodeId, 4, 2);
    }

    public void showBannerType3League2(Activity activity, FrameLayout container, String codeId, String leagueCodeId) {
        showBannerAd(activity, container, codeId, leagueCodeId, 3, 2);
    }

    public void showInterstitialType6League2(Activity activity, String codeId, String leagueCodeId) {
        AdFlowVo adFlowVo = createAdFlowVo(6, leagueCodeId, 2);
        // Identical to the other interstitial wrappers except that leagueType is 2.
        InterstitialAdManager.getInstance().loadFromFlow(activity, adFlowVo, "interstitial_default_ad", null, true);
    }

    public void loadAndShowType5League2(Activity activity, String codeId, String leagueCodeId) {
        loadAndShowReward(activity, codeId, leagueCodeId, 5, 2);
    }

    // ===== Lifecycle =====

    public void destroy() {
        // Each field is set to null after destroy, so a later showBanner or getLoader call builds
        // a fresh object instead of reusing a destroyed one.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        // This also calls destroy on the InterstitialAdManager singleton, which any other code
        // using that singleton shares.
        InterstitialAdManager.getInstance().destroy();
    }

    public void onPause() {
        // Only the banner is paused; the video controller and interstitials are left alone.
        if (bannerAd != null) bannerAd.pause();
    }

    public void onResume() {
        // Mirrors onPause; it does nothing when no banner has been shown or after destroy.
        if (bannerAd != null) bannerAd.resume();
    }
}
