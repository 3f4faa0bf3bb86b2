package xyz.zendenor.happytribe;

import android.app.Application;

import app.helper.CrashHandler;
import app.helper.PushManager;
import app.helper.SdkInitializer;
import j.a.a.q.privacy.PrivacyAgreementHelper;
import lib.quick.core.base.util.AppContext;

/**
 * The app's Application (declared in the manifest): what the process needs before the first
 * screen. SDKs that need the user's consent are set up here once it is stored (every start, the
 * splash's or a shortcut's or a notification's), else by the splash screen once the user agrees.
 */
public class HappyTribeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // First: the rest reads the Context from here, and the activity stack starts following.
        AppContext.initApp(this);
        CrashHandler.getInstance(this);
        SdkInitializer.initApplicationSdk(this);
        if (PrivacyAgreementHelper.isPrivacyAgreed(this)) {
            SdkInitializer.initAllSdks(this);
        }
        // Foreground and background of the whole app: day change, red refresh, notifications.
        PushManager.getInstance().registerCallbacks(this);
    }
}
