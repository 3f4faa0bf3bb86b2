/*
 * Logs every broadcast it receives and, only for connectivity-change broadcasts, tells the
 * LifecycleDispatcher singleton to run its actions.
 */
package xyz.zendenor.happytribe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.quick.core.util.common.Logger;

import app.lifecycle.LifecycleDispatcher;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("网络状态改变");
        // Any other action stops after the log line.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            LifecycleDispatcher.getInstance().runActions();
        }
    }
}
