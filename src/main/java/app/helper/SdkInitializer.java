/*
 * Groups startup steps for the app's libraries into entry points that each call a fixed sequence:
 * a core step through LogUtil, Umeng setup, app bootstrap and network setup through AppBootstrap,
 * and the third-party SDKs through ThirdAppUtil. It also holds helpers used elsewhere: a memory
 * purge that PushManager runs when the app goes to background, checks of the distribution channel
 * reported by AdHelper, and a delayed clipboard copy-key fetch whose result is handed to LogUtil
 * as a scheme URL.
 */
package app.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import app.ad.flow.AdHelper;
import app.bootstrap.AppBootstrap;

import com.bumptech.glide.Glide;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import app.common.util.clipboard.ClipboardHelper;

import java.util.HashMap;
import java.util.Map;

import xyz.zendenor.happytribe.util.init.ThirdAppUtil;

public class SdkInitializer {

    public static void initOnStart(Context app) {
        initSdkCore(app);

        onInitIdle(app);
    }

    public static void initSdkCore(Context app) {
        LogUtil.onStartup(app);
    }

    public static void onInitIdle(Context app) {

    }

    public static void initLibrary(Context app) {
        ThirdAppUtil.initUmeng(app);
    }

    public static void initAllSdks(final Context app) {
        // Umeng is set up before AppBootstrap.initApp and the other SDKs in this sequence.
        ThirdAppUtil.initUmeng(app);

        AppBootstrap.initApp(app);

        ThirdAppUtil.initSdks(app);
    }

    public static void cleanMemory(Context context) {
        // Clears Glide's in-memory cache, then asks the VM to collect garbage and run pending
        // finalizers; the gc calls are requests the runtime may ignore.
        Glide.get(context).clearMemory();
        System.gc();
        System.runFinalization();
        Runtime.getRuntime().gc();
    }

    public static void onCopyKeyIgnored(Context app, String copyKey) {

    }

    public static void initApplicationSdk(Application app) {
        ThirdAppUtil.setAdRelease(app);

        AppBootstrap.initNetwork(app);
    }

    public static boolean isWhitelistedChannel(Context context) {
        // The map is rebuilt on each call and only its keys are checked; a channel of "vivo"
        // returns true, while an unlisted or null channel returns false.
        Map<String, String> whiteMap = new HashMap<>();
        whiteMap.put("tengxun", "tengxun");
        whiteMap.put("baidu", "baidu");
        whiteMap.put("k360", "k360");
        whiteMap.put("huawei", "huawei");
        whiteMap.put("pc6", "pc6");
        whiteMap.put("pp", "pp");
        whiteMap.put("vivo", "vivo");

        return whiteMap.containsKey(AdHelper.getChannel(context));
    }

    public static boolean isBaiduChannel(Context context) {
        // Putting the literal first makes a null channel return false instead of throwing.
        return "baidu".equals(AdHelper.getChannel(context));
    }

    public static boolean isVivoChannel(Context context) {
        return "vivo".equals(AdHelper.getChannel(context));
    }

    public static void scheduleCopyKeyFetch(final Activity activity, Handler handler) {
        // The fetch runs 300 ms later on the thread of the given Handler's looper, with the
        // activity captured for use then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipboardHelper.fetchCopyKey(activity, new ResponseCallback<String>() {
                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }
                    @Override
                    public void onSuccessResponse(String schemeUrl) {
                        LogUtil.handleSchemeUrl(activity, schemeUrl);
                    }
                });
            }
        }, 300);
    }

}
