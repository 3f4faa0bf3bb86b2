/*
 * Runs the rewarded-video flow and shows interstitial ads, reporting results to a caller's
 * ResponseCallback, which may be null at every step. playAdVideo short-circuits when ads are
 * disabled, refuses when the watch limit is reached, and on whitelisted channels may first show a
 * location-permission explanation. Each dialog choice and each permission outcome leads to
 * showVideoConfirm, which asks the user when LogUtil.shouldShowAd is true and then calls
 * loadVideoAd. loadVideoAd plays the ad through AdLauncher, records the ad's ecpm in
 * AppConfig.defaultValue and posts VideoAdPlayEvent notifications after the caller's callback.
 */
package app.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdLauncher;
import app.ads.reward.AdExposureListener;
import ads.interstitial.AdShowCallback;
import app.config.AppConfig;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.permission.PermissionHelper;
import lib.quick.core.permission.BasePermission;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import java.util.Map;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.VideoAdPlayEvent;
import xyz.zendenor.happytribe.valnoto.event.VideoActionEvent;
import xyz.zendenor.happytribe.pagreement.dialog.ExplainLocationPermissionDialog;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;

public class StatisticsHelper {

    @SuppressLint("WrongConstant")
    public static void playAdVideo(final Activity activity, final String adId, final ResponseCallback callback) {
        Logger.log("AdSdkUtil>>>playAdVideo()");
        // With ads disabled no video plays: if online and PrefHelper reports too-frequent use, the
        // caller gets an error; otherwise the watch is recorded and the caller gets success with
        // adId. Offline always takes the success branch, and both branches close the shared reward
        // callback.
        if (!AdGlobalConfig.adEnabled) {
            if (AppContext.isNetworkConnected() && PrefHelper.isOperationTooFrequent(activity)) {
                if (AdGlobalConfig.rewardCallback != null) {
                    AdGlobalConfig.rewardCallback.onAdClose();
                }
                if (callback != null) {
                    callback.onErrorResponse(ResponseBean.create());
                }
            } else {
                PrefHelper.setWatchVideoValue(activity);
                if (AdGlobalConfig.rewardCallback != null) {
                    AdGlobalConfig.rewardCallback.onAdClose();
                }
                if (callback != null) {
                    callback.onSuccessResponse(adId);
                }
            }
            return;
        }

        // The error passed here is null, unlike the ResponseBean.create() used elsewhere, so
        // callbacks need to accept a null error.
        if (AppDataCache.getInstance().isWatchAdLimited()) {
            ToastUtil.show(AppContext.getString(R.string.watch_ad_limited));
            if (callback != null)
                callback.onErrorResponse(null);
            return;
        }

        if (SdkInitializer.isWhitelistedChannel(activity)) {
            // The explanation dialog appears only when the location prompt has not yet been marked
            // shown and PrefHelper.isAdIgnoreSwitch passes; each of its three choices marks it
            // shown, so later calls go straight to the confirm step.
            if (!PrefHelper.isLocationPermissionShowed(activity)) {
                if (PrefHelper.isAdIgnoreSwitch(AdGlobalConfig.adEnabled)) {
                    ExplainLocationPermissionDialog explainLocationPermissionDialog = new ExplainLocationPermissionDialog(activity);
                    explainLocationPermissionDialog.setTitleText(AppUtil.getAppName(activity) + "需要申请下列权限");
                    explainLocationPermissionDialog.setListener(new ExplainLocationPermissionDialog.Listener() {
                        @Override
                        public void onClose() {
                            PrefHelper.setLocationPermissionShown(activity, true);
                            showVideoConfirm(activity, adId, callback);
                        }

                        @Override
                        public void onRefuse() {
                            PrefHelper.setLocationPermissionShown(activity, true);
                            showVideoConfirm(activity, adId, callback);
                        }

                        @Override
                        public void onConfirm() {
                            PrefHelper.setLocationPermissionShown(activity, true);
                            // Only the confirm choice goes through the system permission
                            // request before the confirm step.
                            requestLocationPermission(activity, adId, callback);
                        }
                    });
                    explainLocationPermissionDialog.show();
                    // Returning here hands the rest of the flow to the dialog listener, which
                    // continues once the user picks.
                    PrefHelper.setLastVideoPermission(activity);
                    return;
                }
            }
            showVideoConfirm(activity, adId, callback);
        } else {
            showVideoConfirm(activity, adId, callback);
        }
    }

    public static void showVideoConfirm(final Activity activity, final String adId, final ResponseCallback callback) {
        // When shouldShowAd is false the ad loads directly without asking the user.
        boolean showAd = LogUtil.shouldShowAd(activity);
        if (showAd) {
            TipDialog dialog = new TipDialog(activity);
            dialog.setContentText("是否确认观看视频?");
            dialog.showVideoIcon();
            dialog.setListener(new BaseDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    loadVideoAd(activity, adId, callback);
                }
            });
            dialog.show();
        } else {
            loadVideoAd(activity, adId, callback);
        }
    }

    public static void loadVideoAd(final Activity activity, final String adId, final ResponseCallback callback) {
        // Posted before playback starts, so listeners see the playing state even if the ad then
        // fails.
        VideoActionEvent.notifyVideoAction("ACTION_PLAYING");
        AdLauncher.playAdVideo(activity, adId, new AdExposureListener() {
            @Override
            public void onAdShow(Map adInfo) {
                // A show with no info map or no ecpm entry returns early: AppConfig.defaultValue
                // keeps its old value and no show event is posted.
                if (adInfo == null) {
                    return;
                }
                Object ecpm = adInfo.get("ecpm");
                if (ecpm == null) {
                    return;
                }
                // The ecpm is parsed from its string form, so an Integer 35 becomes 35.0 and
                // "35.5" becomes 35.5; a non-numeric value makes parseDouble throw
                // NumberFormatException.
                AppConfig.defaultValue = Double.parseDouble(ecpm.toString());
                LogUtil.logMessage("AdSdkUtil>>>广告展示，当前广告ecpm：" + AppConfig.defaultValue);

                VideoAdPlayEvent.notifyVideoAdShow();
            }

            @Override
            public void onAdClick() {
                VideoAdPlayEvent.notifyVideoAdClick();
            }

            @Override
            public void onErrorResponse(ResponseBean errorMsg) {
                // The caller gets a fresh ResponseBean rather than the SDK's error, and the error
                // event is posted after the callback.
                if (callback != null)
                    callback.onErrorResponse(ResponseBean.create());

                VideoAdPlayEvent.notifyVideoAdError();
            }

            @Override
            public void onSuccessResponse(Object o) {
                // The SDK's result object passes to the caller unchanged, followed by the close
                // event.
                if (callback != null)
                    callback.onSuccessResponse(o);

                VideoAdPlayEvent.notifyVideoAdClose();
            }
        });
    }

    /**
     * Forwards success and error to the caller the same way loadVideoAd does, but posts no video
     * events and ignores the shown notice.
     */
    public static void showInterstitialAd(Activity activity, String adId, final ResponseCallback callback) {
        Logger.log("AdSdkUtil>>>showInterstitialAd()");
        AdLauncher.showInterstitialAd(activity, adId, new AdShowCallback() {
            @Override
            public void onErrorResponse(ResponseBean errorMsg) {
                if (callback != null)
                    callback.onErrorResponse(ResponseBean.create());
            }

            @Override
            public void onSuccessResponse(Object o) {
                if (callback != null)
                    callback.onSuccessResponse(o);
            }

            @Override
            public void notifyShown() {

            }
        });
    }

    public static void requestLocationPermission(final Activity activity, final String adId, final ResponseCallback callback) {
        // Asks for coarse and fine location without a rationale; granted, denied and
        // never-ask-again each continue to showVideoConfirm, so the video step does not depend on
        // the answer.
        PermissionHelper permissionChecker = PermissionHelper.with(activity);
        permissionChecker.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        permissionChecker.setShowRationale(false);
        permissionChecker.setTitle(activity.getString(R.string.permission_set_location_title));
        permissionChecker.setMessage(activity.getString(R.string.permission_location_define));
        permissionChecker.setCallback(new BasePermission.Callback() {
            @Override
            public void onGranted(Object tag, int requestCode) {
                Logger.verbose("permissionCheck doExecuteSuccess");
                showVideoConfirm(activity, adId, callback);
            }

            @Override
            public void onNeverAskAgain(Object tag, int requestCode) {
                Logger.verbose("permissionCheck doExecuteFailAsNeverAskAgain");
                showVideoConfirm(activity, adId, callback);
            }

            @Override
            public void onDenied(Object tag, int requestCode) {
                Logger.verbose("permissionCheck doExecuteFail");
                showVideoConfirm(activity, adId, callback);
            }
        });
        // The request runs only after permissions, texts and callback are set on the helper.
        permissionChecker.request();
    }
}
