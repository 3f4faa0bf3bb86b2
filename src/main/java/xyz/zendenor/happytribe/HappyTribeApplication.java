package xyz.zendenor.happytribe;

import android.app.Application;

import app.helper.CrashHandler;
import app.helper.PushManager;
import app.helper.SdkInitializer;
import lib.quick.core.base.util.AppContext;

/**
 * The app's Application (declared in the manifest): what the process needs before the first
 * screen. SDKs that need the user's consent are set up later, by the splash screen.
 */
public class HappyTribeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // First: the rest reads the Context from here, and the activity stack starts following.
        AppContext.initApp(this);
        CrashHandler.getInstance(this);
        SdkInitializer.initApplicationSdk(this);
        // Foreground and background of the whole app: day change, red refresh, notifications.
        PushManager.getInstance().registerCallbacks(this);
    }
}
