package app.bootstrap;

import android.app.Application;
import android.content.Context;

import app.api.HappyTribeApi;
import app.helper.LogUtil;
import app.mall.exchange.MallExchangeHelper;
import app.signin.SignInHelper;

/**
 * The app's own start-up steps, in the order the start runs them: the network when the process
 * starts, the app data once the user has agreed to the privacy terms, and the account's data once
 * the user is logged in.
 */
public class AppBootstrap {

    /** Process start (SdkInitializer.initApplicationSdk): the HTTP layer. */
    public static void initNetwork(Application app) {
    }

    /** After consent (SdkInitializer.initAllSdks): the global data the screens are built from (tabs, version, switches). */
    public static void initApp(Context context) {
        LogUtil.initAfterLaunch(context);
    }

    /**
     * After login (the splash screen, before the welcome screen): the account's data that the
     * tabs and dialogs read from the cache. The user info also marks the user as logged in, so the
     * next start goes straight on.
     */
    public static void initServices(Context context) {
        HappyTribeApi.refreshUserInfo(context);
        HappyTribeApi.getRedInfo(context);
        HappyTribeApi.loadAddressList(context);
        SignInHelper.loadSignInConfig();
        MallExchangeHelper.loadMallConfig(context);
    }
}
