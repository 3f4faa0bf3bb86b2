/*
 * Static entry points for showing ads from an Activity. The banner and interstitial calls post
 * their work to the AppContext handler, create the ad object there, and register an Application
 * lifecycle listener that follows the host activity: it pauses and resumes or releases the ad, and
 * removes itself when that activity is destroyed. playAdVideo hands off to AdRouter.showBestAd on
 * the same handler. showRewardVideoDownload preloads a TopOn reward video, and
 * PreloadVideoCallback shows it once loaded. The reward timeout and AdId are static, process-wide
 * state read through the getters.
 */
package app.ad.flow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;

import ad.fullscreen.BannerAdHolder;
import ad.fullscreen.InterstitialAd;
import ads.interstitial.AdShowCallback;
import app.ads.reward.AdExposureListener;
import app.ads.reward.TopOnRewardAdapter;
import app.ad.callback.DownloadCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;

@SuppressLint("WrongConstant")
public class AdLauncher {

    //激励视频超时时间
    public static long rewardVideoOvertime = -1;
    /**
     * Returned by getCurrentAdId. No code in this class assigns it, so its value depends entirely
     * on writers elsewhere.
     */
    public static String AdId;

    public static String getAdSource(Context context) {
        // Delegates to the ChannelConfig singleton, so the result depends on that object's current
        // configuration for the given context.
        return ChannelConfig.getInstance().getAdCopy(context);
    }

    public static String getCurrentAdId() {
        return AdId;
    }

    public static long getRewardVideoOvertime() {
        return rewardVideoOvertime;
    }

    /**
     * True only when a positive timeout is set and diffTime is strictly greater than it. The
     * default of -1, or any value of zero or less, turns the check off. With a timeout of 30000,
     * diffTime = 30001 gives true and diffTime = 30000 gives false.
     */
    public static boolean isRewardVideoOvertime(long diffTime) {
        boolean overtime = (getRewardVideoOvertime() > 0) && (diffTime > getRewardVideoOvertime());
        if (overtime) {
            // The log is written only on the overtime path, so normal plays leave no trace here.
            Logger.log("isRewardVideoOvertime diffTime: " + diffTime + ",rewardVideoOvertime: " + getRewardVideoOvertime());
        }
        return overtime;
    }

    public static void setRewardVideoOvertime(long overtime) {
        rewardVideoOvertime = overtime;
    }

    /**
     * Returns before anything is loaded. Results arrive only through bannerCallback, which
     * BannerAdHolder.load receives on the handler thread.
     */
    public static void showBannerAd(Activity activity, String adId, String adType, ViewGroup viewGroup, BannerAdHolder.BannerCallback
            bannerCallback) {
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                BannerAdHolder holder = new BannerAdHolder();
                AdFlowVo adFlowVo = new AdFlowVo();
                adFlowVo.adType = 3;
                adFlowVo.leagueCodeId = adId;
                adFlowVo.leagueType = 8;
                holder.load(activity, adFlowVo, viewGroup, adType, bannerCallback);
                // An Application-level listener receives events for every activity in the process.
                // Each override therefore compares against the captured activity before it touches
                // the holder. Each call adds one more listener, and that listener lives until its
                // own activity is destroyed.
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity arg0, @Nullable Bundle arg1) {
                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity1) {
                        if (activity == activity1) {
                            if (holder != null) {
                                holder.destroy();
                            }

                            Logger.log("HdtoarUtil showBannerAd onActivityDestroyed " + String.valueOf(activity));
                            // Unregistering here keeps the Application from holding this listener,
                            // and through it the captured activity and holder, after the activity
                            // has gone.
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity1) {
                        if (activity == activity1) {
                            if (holder != null) {
                                holder.pause();
                            }
                        }

                        // This log sits outside the identity check, so it runs whenever any
                        // activity pauses, not only the banner's host.
                        Logger.log("HdtoarUtil showBannerAd onActivityPaused " + String.valueOf(activity));
                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity1) {
                        if (activity == activity1) {
                            if (holder != null) {
                                holder.resume();
                            }

                            Logger.log("HdtoarUtil showBannerAd onActivityResumed " + String.valueOf(activity));
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity arg0, @NonNull Bundle arg1) {
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity arg0) {
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity arg0) {
                    }
                });
            }
        });

    }

    public static void showInterstitialAd(Activity activity, String adId, final AdShowCallback callback) {
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                InterstitialAd interstitialAd = new InterstitialAd();
                // showInterstitial is called before the lifecycle listener is registered. The
                // listener exists only to call releaseAd when this same activity is destroyed.
                interstitialAd.showInterstitial(activity, adId, callback);
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity arg0, @Nullable Bundle arg1) {
                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity1) {
                        if (activity == activity1) {
                            if (interstitialAd != null) {
                                interstitialAd.releaseAd();
                            }

                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            Logger.log("HdtoarUtil showInterstitialAd onActivityDestroyed " + String.valueOf(activity));
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity1) {
                        // For interstitials, pause does nothing but log, and it logs for every
                        // activity.
                        Logger.log("HdtoarUtil showInterstitialAd onActivityPaused " + String.valueOf(activity));
                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity1) {
                        if (activity == activity1) {
                            Logger.log("HdtoarUtil showInterstitialAd onActivityResumed " + String.valueOf(activity));
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity arg0, @NonNull Bundle arg1) {
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity arg0) {
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity arg0) {
                    }
                });
            }
        });

    }

    public static void playAdVideo(Activity activity, String tag, AdExposureListener callback) {
        // The try surrounds only the post call. Anything thrown later inside run() by showBestAd
        // happens on the handler thread, outside this block, so the error branch runs only if
        // posting itself throws.
        try {

            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdRouter.showBestAd(activity, tag, callback);
                }
            });

        } catch (Exception e) {
            Logger.log("playAdVideo Exception " + e);
            AdHelper.showDebugMessage(e.toString());

            if (callback != null) {
                // The bean is passed with no error code or description set.
                callback.onErrorResponse(new ResponseBean());
            }
        }
    }

    public static void showRewardVideoDownload(final Activity activity, final String adId, final String leagueCodeId, final DownloadCallback confirmCallback,
                                               AdExposureListener exposureListener) {

        AdFlowVo adFlowVo = new AdFlowVo();
        adFlowVo.adType = 5;
        adFlowVo.leagueCodeId = leagueCodeId;
        adFlowVo.leagueType = 8;
        Logger.log("showRewardVideoDownload adId: " + leagueCodeId);

        TopOnRewardAdapter topOnRewardAdapter = new TopOnRewardAdapter();
        // Only leagueCodeId reaches the preload. The adapter instance, adId and listeners travel
        // inside PreloadVideoCallback, so the same adapter that loaded the video is the one that
        // shows it.
        topOnRewardAdapter.preloadVideo(activity, leagueCodeId, new PreloadVideoCallback(topOnRewardAdapter, confirmCallback, activity, adId, exposureListener));
    }

}
