package app.ad.flow;

import android.app.Activity;
import android.content.Context;

import ad.fullscreen.FullScreenAd;
import ad.fullscreen.VideoAdSingleton;
import ads.interstitial.InterstitialAdManager;
import app.ads.reward.RewardCallback;

import com.anythink.china.api.ATChinaSDKHandler;
import com.bytedance.sdk.openadsdk.TTAdSdkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告sdk 全局配置类
 */
public class AdGlobalConfig {
    public static void disableMdid(Context context) {
        ATChinaSDKHandler.setAllowUseMdidSDK(false);
    }
    public static void setTag(String tag){
    }
    /**
     * Scheme and host of the ad server; HdtoarUtil.initCoreSdk sets it and AdService builds on it.
     */
    public static String baseHost;
    public static String appId="";
    public static String appKey="";
    /** Set with the other ids by HdtoarUtil.setAppInfo: the Kuaishou app id; nothing reads it. */
    public static String appChannel;
    /** The GDT (YLH) app id, its splash slot and the TopOn splash source that ToponSplashAd requests. */
    public static String youlianghuiAppId;
    public static String ylhSplashAdId;
    public static String topOnSplashAdId;
    /** Set by HdtoarUtil.initCoreSdk; nothing in the app reads them. */
    public static String publicKey;
    public static boolean enableCrashReport;
    public static boolean enableAutoReport;
    /** The user's account code, set with the user (AppDataCache.saveUserDto); requests read it from UserPrefs. */
    public static String accountCode;
    public static String nativeCode;
    public static String feedCode;
    public static String rewardCode;
    public static String interstitialCode;
    public static String splashCode;
    public static String bannerCode;
    public static InitCallback initCallback;
    /** True when the ad SDKs failed to start: the welcome screen then leaves through onFail. */
    public static boolean initFailed;
    /** Ads shown at all; LaunchCallback applies the stored switch and audit mode to it. */
    public static boolean adEnabled = true;

    public static RewardCallback rewardCallback;
    /**
     * Used as a set: isTypeEnabled looks only at the keys.
     */
    public static Map<Integer,Integer> enabledTypes = new HashMap<>();
    public static boolean bannerEnabled =true;
    public static boolean interstitialEnabled =true;
    public static boolean fullScreenEnabled =true;
    public static boolean videoEnabled =false;
    public static boolean splashEnabled =false;
    public static boolean nativeEnabled =true;
    public static boolean feedEnabled =true;
    public static boolean rewardEnabled =true;
    public static boolean debugEnabled =true;
    public static boolean debugMode  =false;
    public static String channel;
    public static String subChannel;
    /**
     * The channel's reward-ad switch: banners, native and interstitial ads only show when on. On as
     * configured; the channel info fetched at the first start (get_channel_info) may turn it off.
     */
    public static boolean isExcitationSwitch = true;
    /** Reward videos through the eCPM comparison of AdRouter.showBestAd; off, callers are answered at once with no ad. */
    public static boolean bestEpcmEnabled = true;
    /** Preloading of the full-screen video and interstitial, and the eCPM comparison that needs it. */
    public static boolean preloadSupported;
    public static boolean preloadEnabled;
    /** Dialog banners through AdRouter's preloading loaders instead of their own policy request. */
    public static boolean routerEnabled;
    /** A TopOn reward counts only when the network confirmed it (onReward before the close). */
    public static boolean billReportEnabled = true;
    /** A Kuaishou reward counts only after onRewardVerify. */
    public static boolean checkRewardVerify = true;
    /** The puzzle asks before the strength video. */
    public static boolean strengthDialogEnabled = true;

    public static boolean isTypeEnabled(int type){
        return enabledTypes.containsKey(type);
    }
    public static void addEnabledTypes(int ... types){
        for (int type:types){
            enabledTypes.put(type ,type);
            // 类型 6 同时启用 1、2、7
            if (type==6){
                enabledTypes.put(1,1);
                enabledTypes.put(2,2);
                enabledTypes.put(7,7);
            }
        }

    }

    public static void setInterstitialPreloadEnabled(boolean enabled) {
        InterstitialAdManager.getInstance().setPreloadEnabled(enabled);
    }

    public interface InitCallback{
        void onInit(Context context);
        void onFail();
    }

    public static void preloadAds(Activity activity) {
        TTAdSdkUtil.preloadVideo(activity);
        // An interstitial is only loaded here while preloading is enabled on its manager. Video is
        // off by default and full screen is on.
        if (InterstitialAdManager.getInstance().isPreloadEnabled()){
            InterstitialAdManager.getInstance().load(activity,null,null);
        }
        if (fullScreenEnabled){
            FullScreenAd.getInstance().preload(activity);
        }
        if (videoEnabled){
            VideoAdSingleton.getInstance().preload(activity);
        }
    }
}
