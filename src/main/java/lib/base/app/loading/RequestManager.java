package lib.base.app.loading;

import android.content.Context;

import app.ui.loading.LoadingDialog;

import lib.quick.core.http.ConfigManager;

/**
 * The loading dialog shown while requests run (the app's one LoadingDialog), and cancelling of
 * pending requests.
 */
public class RequestManager {

    public static void showLoading(Context context, boolean cancelable) {
        LoadingDialog.show(context, cancelable);
    }

    /**
     * Safe from any thread.
     */
    public static void dismissLoading() {
        LoadingDialog.dismissOnMainThread();
    }

    /**
     * Cancels every queued or running call except those marked not interruptible; their callers get
     * error 10006.
     */
    public static void cancelAll() {
        ConfigManager.getInstance().cancelAll();
    }
}
