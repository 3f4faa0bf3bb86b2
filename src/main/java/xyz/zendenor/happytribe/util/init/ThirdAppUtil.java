/*
 * Static helpers that start the app's third-party SDKs. initOaid asks MdidSdkHelper for the device
 * OAID, stores the support flag and the ID through PrefHelper, copies the ID into AdGlobalConfig
 * as its tag and reports the support flag to an optional ResponseCallback. initSdks runs start-up
 * in a fixed order: analytics (initUmeng), QQ sharing, ads (initAds), the shared SVGA parser,
 * AppContext, then, on Android 9 and later, a WebView data-directory suffix. postUmengKeyEvent and
 * setAdRelease are separate calls into the same SDKs.
 */
package xyz.zendenor.happytribe.util.init;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import app.ad.flow.AdCallbackRouter;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.Logger;

import cn.lanlelin.adunion.util.HdtoarUtil;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.opensource.svgaplayer.SVGAParser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;


import app.callback.impl.LaunchCallback;
import app.callback.impl.RewardAdCallback;
import app.callback.impl.SplashHandler;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.QqShareManager;

import xyz.zendenor.happytribe.R;

/**
 * 初始化第三方应用工具类
 *
 */
public class ThirdAppUtil {


    /**
     * 初始化 oaid
     */
    public static void initOaid(Context cxt, ResponseCallback delegate) {

        try {
            // The delegate is answered from OnSupport, with the support flag as the response
            // value, rather than when InitSdk returns.
            MdidSdkHelper.InitSdk(cxt, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // The support flag is written on every callback, supported or not, so
                    // PrefHelper always holds the result of the latest check.
                    PrefHelper.setOaidSupported(cxt, isSupport);

                    if (isSupport) {
                        // The same OAID is saved to preferences and also set as the ad
                        // configuration tag, so both hold the same value.
                        PrefHelper.setOaid(cxt, idSupplier.getOAID());
                        AdGlobalConfig.setTag(idSupplier.getOAID());
                        Logger.info("OAID: " + idSupplier.getOAID());
                        LogUtil.logMessage("OAID: " + idSupplier.getOAID());
                    } else {
                        LogUtil.logMessage("OAID: 不支持");
                    }

                    // When the OAID is unsupported nothing new is stored, so this logs whatever
                    // OAID PrefHelper already held, if any.
                    Logger.log("isSupported: " + isSupport + ",OAID: " + PrefHelper.getOaid(cxt));

                    if (delegate != null) {
                        delegate.onSuccessResponse(isSupport);
                    }

                }

            });
        } catch (Exception e) {
            // Only exceptions thrown by InitSdk reach this catch. The delegate then gets
            // onErrorResponse instead of onSuccessResponse.
            e.printStackTrace();
            if (delegate != null) {
                delegate.onErrorResponse(ResponseBean.create());
            }
        }
    }

    /**
     * 初始化广告SDK
     */
    public static void initAds(Context context) {
        String ttSplashSlotId = context.getString(R.string.gdtad_splash_id);
        String topOnSplashId = context.getString(R.string.topon_splash_resource_id);
        // The three platform app ids and both splash slot ids come from string resources, and app
        // info is set before the core SDK starts.
        HdtoarUtil.setAppInfo(
                context.getString(R.string.ttad_appid),
                context.getString(R.string.gdt_appid),
                context.getString(R.string.kuaishou_appid),
                ttSplashSlotId,
                topOnSplashId
        );
        // The launch, reward and splash callbacks are assigned before initCoreSdk is called, so
        // they are already in place when the core SDK starts.
        AdGlobalConfig.initCallback = new LaunchCallback();
        AdGlobalConfig.rewardCallback = new RewardAdCallback();
        AdCallbackRouter.setCallback(new SplashHandler());
        HdtoarUtil.initCoreSdk(
                context,
                context.getString(R.string.business_app_id),
                context.getString(R.string.topon_appid)
        );
    }

    /**
     * 初始化SDK
     */
    public static void initSdks(Context context) {
        // 初始化友盟
        initUmeng(context);
        // 初始化QQ
        QqShareManager.getInstance().init(context);
        // 初始化广告
        initAds(context);
        // SVGAPlayer初始化
        SVGAParser.shareParser()
                .init(context);

        AppContext.initApp(AppContext.getContext());

        initPlaceholder(context);
        // WebView多进程目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !AppUtil.isSupportedDevice(context)) {
            try {
                // WebView.setDataDirectorySuffix throws if WebView was already used in this
                // process; the empty catch lets the rest of start-up carry on.
                WebView.setDataDirectorySuffix(AppUtil.getDataSuffix());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化友盟
     */
    public static void initUmeng(Context context) {
        // The channel comes from AdHelper.getChannel, and the device type is always reported as
        // phone.
        UMConfigure.init(context, context.getString(R.string.umeng_app_key),
                AdHelper.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE,
                context.getString(R.string.umeng_message_secret));
        // AUTO mode leaves page-view collection to the analytics SDK itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 友盟复制密钥事件
     */
    public static void postUmengKeyEvent(Context context, String key) {
        // The PrefHelper flag is set right after the first event, so the copyKey event is sent
        // once, and later calls do nothing while the flag stays set.
        if (!PrefHelper.hasPostKeyEvent(context)) {
            MobclickAgent.onEvent(context, "copyKey", key);
            PrefHelper.setPostKeyEvent(context);
            Logger.info("postUmengKeyEvent: " + key);
        }
    }

    /**
     * 设置正式环境发布用
     */
    public static void setAdRelease(Context context) {
        // Passes the fixed environment name "release" to HdtoarUtil.initSdk.
        HdtoarUtil.initSdk(context, "release");
    }

    public static void initPlaceholder(Context context) {
    }
}
