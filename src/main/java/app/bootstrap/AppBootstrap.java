package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.api.HappyTribeApi;
import app.helper.LogUtil;
import app.mall.exchange.MallExchangeHelper;
import app.mall.exchange.TreasureBoxManager;
import app.signin.SignInHelper;
import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.quick.core.base.util.AppContext;

/**
 * The app's own start-up steps, in the order the start runs them: the network when the process
 * starts, the app data once the user has agreed to the privacy terms, and the account's data once
 * the user is logged in.
 */
public class AppBootstrap {

    /**
     * Process start (SdkInitializer.initApplicationSdk), after the HTTP layer has its base URL: when
     * the server answers that the login has expired, the user is logged out and sent back to the
     * splash screen to log in again.
     */
    public static void initNetwork(Application app) {
        if (!AppContext.getLoginStateListeners().contains(LOGIN_EXPIRED)) {
            AppContext.getLoginStateListeners().add(LOGIN_EXPIRED);
        }
    }

    private static final AppContext.LoginStateListener LOGIN_EXPIRED = new AppContext.LoginStateListener() {
        @Override
        public void onLoginExpired() {
            Activity top = ApiWhitelist.getInstance().getTopActivity();
            if (top != null) {
                LogUtil.restartApp(top);
            }
        }
    };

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
        // The mall tab's treasure box: its info and the countdown to the next open.
        TreasureBoxManager.getInstance().refresh(false);
    }
}
