package lib.quick.core.base.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.base.core.app.handler.PostingHandler;

/**
 * Holds the application, its Context, the main-thread Handler and the build mode, and gives the
 * app's strings and colours to code that has no Context at hand.
 * <p>
 * The Application sets it up by calling {@link #initApp(Context)} first in its onCreate. Before
 * that, the Context-based members have no Context to use.
 */
public class AppContext {

    /** Image shown by the empty views of list adapters; 0 shows none. */
    public static int lightEmptyImageResId;
    public static int darkEmptyImageResId;

    private static final PostingHandler HANDLER = new PostingHandler(Looper.getMainLooper());
    private static final List<LoginStateListener> LOGIN_STATE_LISTENERS = new CopyOnWriteArrayList<>();

    private static Application app;
    private static Context context;
    private static String buildType;
    private static boolean releaseMode;
    private static String baseUrl = "";

    /** Told when the server answers that the login has expired (code 1011 or HTTP 401). */
    public interface LoginStateListener {
        void onLoginExpired();
    }

    /**
     * Keeps the application and its Context, and lets {@link ApiWhitelist} follow its activities.
     * Calling it again with the same application changes nothing.
     */
    public static void initApp(Context ctx) {
        Application application = (Application) ctx.getApplicationContext();
        if (app != application) {
            app = application;
            application.registerActivityLifecycleCallbacks(ApiWhitelist.getInstance());
        }
        context = application;
    }

    public static void initContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setBuildType(String type) {
        buildType = type;
    }

    public static void setReleaseMode(boolean release) {
        releaseMode = release;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    /** The build type names a debug build ("debug" in any case). */
    public static boolean isDebug() {
        return buildType != null && buildType.toLowerCase().contains("debug");
    }

    public static boolean isRelease() {
        return releaseMode;
    }

    /**
     * The text of a string resource, formatted with the arguments when there are any.
     */
    public static String getString(int resId, Object... formatArgs) {
        if (formatArgs == null || formatArgs.length == 0) {
            return context.getString(resId);
        }
        return context.getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The listeners that the HTTP callbacks tell of an expired login; add to it to be told. */
    public static List<LoginStateListener> getLoginStateListeners() {
        return LOGIN_STATE_LISTENERS;
    }

    /**
     * The base URL of the HTTP layer: replies whose request tag contains it are delivered whatever
     * screen sent them. Empty until the HTTP layer sets it.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
    }

    // The modes below are switches of the library that this app never turns on.

    public static boolean useCustomBaseUrl() {
        return false;
    }

    public static boolean isAdSwitchFixed() {
        return false;
    }

    public static boolean isAuditMode() {
        return false;
    }

    public static boolean isLimitedMode() {
        return false;
    }

    public static boolean isLimitCheckEnabled() {
        return false;
    }

    public static boolean isShowAll() {
        return false;
    }

    public static boolean isDialogCancelable() {
        return false;
    }
}
