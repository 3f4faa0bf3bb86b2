/*
 * Static setup helpers for the ad library: initNetworkSdk prepares AppContext, logging and the
 * base URL, and in debug mode installs a request factory whose default parameters come from
 * buildRequestParams. initCoreSdk fills AdGlobalConfig, starts TopOn, requests the OAID and
 * installs crash handling. Values saved by saveUserInfo and by the OAID listener are read back
 * through UserPrefs in buildRequestParams, so requests built after those calls carry account_code,
 * register_time and oaid. initSdk covers only the network part, and initCoreSdk is called
 * separately.
 */
package cn.lanlelin.adunion.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.lanlelin.adunion.R;

import com.anythink.china.api.ATChinaSDKHandler;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import device.DeviceUtils;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.http.ConfigManager;
import cn.lanlelin.quicklibrary.network.callback.ResultCallback;
import sdk.lib.base.http.factory.RequestFactory;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import lib.quick.core.util.common.Logger;
import base.api.BaseApi;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.HttpResponseCallback;
import app.ad.flow.TopOnHelper;
import app.ad.flow.UserPrefs;
import app.helper.CrashHandler;
import ad.fullscreen.AdunionApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

public class HdtoarUtil {

  /*************
   * 获取初始化参数
   */
  public static Map getParams(Context context) {
    return buildRequestParams(context);
  }

  /****************
   * OAID
   */
  public static int initOaid(Context context) {
    // Returned unchanged as 0 if InitSdk throws.
    int errCode = 0;
    try {
      errCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupported, IdSupplier _supplier) {
          // The support flag is stored on every callback, but the OAID key and AdGlobalConfig tag
          // are stored only when supported, so an unsupported device keeps any OAID stored
          // earlier.
          UserPrefs.setOaidSupported(context, isSupported);
          if (isSupported) {
            UserPrefs.setOaidKey(context, _supplier.getOAID());
            AdGlobalConfig.setTag(_supplier.getOAID());
            Logger.log("OAID: " + _supplier.getOAID());
            AdHelper.showDebugMessage("OAID: " + _supplier.getOAID());
          } else {
            AdHelper.showDebugMessage("OAID: 不支持");
          }
          Logger.log("isSupported: " + isSupported);
        }
      });
    } catch (Exception ex) {
      // Error and any other Throwable are caught as well, so a failure inside the identifier
      // library, such as a missing class, is only logged.
      Logger.log("callFromReflect Exception");
    } catch (Error ex) {
      Logger.log("callFromReflect Error");
    } catch (Throwable ex) {
      Logger.log("callFromReflect Throwable");
    }
    return errCode;
  }

  /***********************
   * build default parameters
   */
  public static Map<String, String> buildRequestParams(Context context) {
    // A new map is built on each call; only account_code, register_time and oaid are skipped when
    // empty, and every other key is always put, even when its value is empty or null.
    Map<String, String> paramMap = new HashMap<>();
    String simulatedIMEi = DeviceUtils.getDeviceFingerprint(context);

    paramMap.put("access_channel_code", AdHelper.getChannel(context));
    paramMap.put("package_type", "1");
    paramMap.put("client_type", "2");
    paramMap.put("app_version_code", String.valueOf(AppUtil.getVersionCode(context)));
    paramMap.put("package_name", context.getPackageName());
    paramMap.put("imei", DeviceUtils.getCachedImei(context));
    paramMap.put("device_id", DeviceUtils.getEncryptedDeviceInfo(context));
    paramMap.put("androidid", DeviceUtils.getCachedAndroidId(context));
    // The fingerprint fetched at the top is stored under simulationImei.
    paramMap.put("simulationImei", simulatedIMEi);

    String accountCode = UserPrefs.getAccountCode(context);
    if (!TextUtils.isEmpty(accountCode)) {
      paramMap.put("account_code", accountCode);
    }

    // device info
    paramMap.put("androidVersionCode", String.valueOf(Build.VERSION.SDK_INT));
    paramMap.put("androidVersionName", Build.VERSION.RELEASE);
    // Reads the value that initCoreSdk assigns; before that call it is whatever AdGlobalConfig
    // holds initially.
    paramMap.put("app_id", AdGlobalConfig.appId);

    String regTime = UserPrefs.getRegisterTime(context);
    if (!TextUtils.isEmpty(regTime)) {
      paramMap.put("register_time", regTime);
    }

    String oaid = UserPrefs.getOaidKey(context);
    if (!TextUtils.isEmpty(oaid)) {
      paramMap.put("oaid", oaid);
    }
    return paramMap;
  }

  public static void initCoreSdk(Context context, String appId, String topOnAppid) {
    DeviceUtils.refreshDeviceIds(context);
    AdGlobalConfig.channel = AdHelper.getChannel(context);
    String userBaseUrl = context.getString(R.string.business_app_http);
    // The custom host is used only when AppContext enables it and the resource string is
    // non-empty; otherwise the built-in default host is used.
    if (AppContext.useCustomBaseUrl() && !TextUtils.isEmpty(userBaseUrl)) {
      AdGlobalConfig.baseHost = userBaseUrl;
    } else {
      AdGlobalConfig.baseHost = "https://api.service.example";
    }
    AdGlobalConfig.publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMk/sHZdtnKGbRzWWaTwCI9xcpBhRbak0psB0Ae4q0taIgKUeAzFr/yF0NcOpQBbT4pcTRaHy27GY7Pf+tqsLvTID7LR02Tl/HtdrllEDkIEa86cveXoLDEdaIyP4/YyPkwNo3wI5GDPXqvm3bPJYzB6ogDulnH8bu+T5ej4YzKwIDAQAB";

    AdGlobalConfig.appId = appId;

    AdGlobalConfig.enableCrashReport = true;
    AdGlobalConfig.setInterstitialPreloadEnabled(true);
    AdGlobalConfig.enableAutoReport = true;
    // League numbers 8, 2, 1 and 7 are the same numbers used in the test screen's dispatcher
    // method names and splash leagueType values.
    AdGlobalConfig.addEnabledTypes(8, 2, 1, 7);

    // 使用Topon互联聚合sdk不拿mdid
    AdGlobalConfig.disableMdid(context);
    // AdGlobalConfig and the TopOn China handler are both told not to use mdid, while initOaid
    // still calls MdidSdkHelper directly after TopOn starts.
    ATChinaSDKHandler.setAllowUseMdidSDK(false);

    TopOnHelper.initTopOn(context, topOnAppid, AppContext.getString(R.string.topon_appkey), AdHelper.hasChannelCode(context));
    initOaid(context);

    if (AppContext.isDebug()) {
      // Runs in debug builds only; null is passed as the callback, so the result is not handled
      // here.
      AdunionApi.fetchChannelAndUpload(context, null);
    }

    CrashHandler.getInstance(context);
  }

  public static void initNetworkSdk(Context context, String buildType) {
    // 初始化网络
    AppContext.initApp(context);
    AppContext.initContext(context);
    AppContext.setBuildType(buildType);
    // Release mode is a substring test on the lower-cased build type: "Release" and "preRelease"
    // give true and "debug" gives false; buildType must be non-null.
    AppContext.setReleaseMode(buildType.toLowerCase().contains("release"));

    Logger.init(context);
    // 设置基础路径
    ConfigManager.getInstance().setBaseUrl(BaseApi.buildUrl("https://api.service.example"));

    // Outside debug mode no request factory is set here, so getParams is not wired into requests.
    if (AppContext.isDebug()) {
      ConfigManager.getInstance().setRequestFactory(new RequestFactory() {
        @Override
        public Map<String, String> getParams() {
          return HdtoarUtil.getParams(context);
        }

        @Override
        public Callback createCallback(String url, ResponseCallback callback, Type type,
                                       ResultCallback responseViewListener,
                                       boolean showSuccessToast, boolean showErrorToast) {
          return new HttpResponseCallback(url, callback, type, responseViewListener, showSuccessToast, showErrorToast);
        }
      });
    }
  }

  public static void initSdk(Context context, String buildType) {
    initNetworkSdk(context, buildType);
  }

  /**
   * Copies the five arguments in order into AdGlobalConfig fields without any checks; later code
   * reads the receiving field, whatever the parameter was called.
   */
  public static void setAppInfo(String appKey1, String appSecret, String appCh, String versionNameStr, String packageNameStr) {
    AdGlobalConfig.appKey = appKey1;
    AdGlobalConfig.youlianghuiAppId = appSecret;
    AdGlobalConfig.appChannel = appCh;
    AdGlobalConfig.ylhSplashAdId = versionNameStr;
    AdGlobalConfig.topOnSplashAdId = packageNameStr;
  }

  public static void saveUserInfo(Context context, String accountCode, String registerTime) {
    // buildRequestParams picks these values up and adds account_code and register_time once they
    // are non-empty.
    UserPrefs.setAccountCode(context, accountCode);
    UserPrefs.setRegisterTime(context, registerTime);
  }

}
