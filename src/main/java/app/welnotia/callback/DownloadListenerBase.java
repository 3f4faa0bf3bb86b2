/*
 * Base download listener that logs every download and install callback with its byte counts, file
 * name and app name. Subclasses extend it, and because each method is marked @CallSuper they must
 * call super so this logging still happens.
 */
package app.welnotia.callback;

import androidx.annotation.CallSuper;

import app.ad.callback.DownloadCallback;

import app.helper.LogUtil;

import lib.quick.core.util.common.Logger;

public abstract class DownloadListenerBase implements DownloadCallback {

    /**
     * Prefixed to every log line so these messages can be found together.
     */
    public static final String TAG = "e";

    @CallSuper
    @Override
    public void onDownloadStart(long totalBytes, long currBytes, String fileName, String appName) {
        // currBytes is logged next to totalBytes so progress can be read from the log.
        Logger.log(TAG + ">>>onDownloadStart()>>>totalBytes = " + totalBytes + "  currBytes = " + currBytes + "  fileName = " + fileName + "  appName = " + appName);
    }

    @CallSuper
    @Override
    public void onDownloadUpdate(long totalBytes, long currBytes, String fileName, String appName) {
        Logger.log(TAG + ">>>onDownloadStart()>>>totalBytes = " + totalBytes + "  currBytes = " + currBytes + "  fileName = " + fileName + "  appName = " + appName);
    }

    @CallSuper
    @Override
    public void onDownloadPause(long totalBytes, long currBytes, String fileName, String appName) {
        Logger.log(TAG + ">>>onDownloadPause()>>>totalBytes = " + totalBytes + "  currBytes = " + currBytes + "  fileName = " + fileName + "  appName = " + appName);
    }

    @CallSuper
    @Override
    public void onDownloadFinish(long totalBytes, String fileName, String appName) {
        // No currBytes here, because the finish callback reports only the total.
        Logger.log(TAG + ">>>onDownloadFinish()>>>totalBytes = " + totalBytes + "  fileName = " + fileName + "  appName = " + appName);
    }

    @CallSuper
    @Override
    public void onDownloadFail(long totalBytes, long currBytes, String fileName, String appName) {
        // Failures and installs are also sent to LogUtil.logMessage; the other callbacks log only
        // through Logger.
        LogUtil.logMessage(TAG + ">>>onDownloadFail()>>>totalBytes = " + totalBytes + "  currBytes = " + currBytes + "  fileName = " + fileName + "  appName = " + appName);
        Logger.log(TAG + ">>>onDownloadFail()>>>totalBytes = " + totalBytes + "  currBytes = " + currBytes + "  fileName = " + fileName + "  appName = " + appName);
    }

    @CallSuper
    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtil.logMessage(TAG + ">>>onInstalled()>>>fileName = " + fileName + "  appName = " + appName);
        Logger.log(TAG + ">>>onInstalled()>>>fileName = " + fileName + "  appName = " + appName);
    }
}
