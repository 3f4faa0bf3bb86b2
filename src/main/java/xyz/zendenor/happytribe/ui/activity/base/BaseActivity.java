/*
 * Root activity that sets the shared fields in onCreate and keeps a connectivity receiver
 * registered for the activity's life. It runs the logged-in startup checks, and it forwards pause,
 * resume, permission and activity results to app-wide helpers. Every key and touch event reaches
 * the auto-ad reset before normal dispatch. The main-thread handler made here is the one given to
 * the startup helpers, and it is emptied in onDestroy.
 */
package xyz.zendenor.happytribe.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lib.quick.core.permission.PermissionHelper;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.bar.ActivityBarHelper;

import app.duel.flow.DuelFlowHelper;
import app.lifecycle.LifecycleDispatcher;
import app.mall.exchange.MallExchangeHelper;
import app.helper.PrefHelper;
import app.helper.QqShareManager;
import app.helper.SdkInitializer;
import app.withdraw.flow.WithdrawFlowHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.auto.ad.event.AutoAdResetEvent;
import xyz.zendenor.happytribe.receiver.NetworkChangeReceiver;

public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener {

    public Context context;
    public Activity activity;
    public String logTag;

    /**
     * Main-looper handler created in onCreate; its queue is cleared in onDestroy.
     */
    public Handler handler;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 重置自动广告计时器
        AutoAdResetEvent.notifyAutoAdReset();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 重置自动广告计时器
        AutoAdResetEvent.notifyAutoAdReset();
        return super.dispatchTouchEvent(event);
    }

    //===网络监听===
    public NetworkChangeReceiver networkReceiver;
    public IntentFilter intentFilter;

    /**
     * Needs activity and handler, so onCreate calls it only after both are assigned.
     */
    public void initSdks() {
        // The result checks and the clipboard invite run only for a logged-in user, once per onCreate.
        if (PrefHelper.isTribeLogined(activity)) {
            MallExchangeHelper.pollDuelResult(activity);
            WithdrawFlowHelper.fetchBattleResult(activity);
            DuelFlowHelper.showDuelResultIfEnded(activity);
            SdkInitializer.scheduleCopyKeyFetch(activity, handler);
        }
    }

    /**
     * true builds a new filter and receiver for connectivity changes and registers them. false
     * unregisters the receiver from the last true call. Android throws on unregistering a receiver
     * that is not registered, so calls must pair up, starting with true.
     */
    public final void setNetworkListening(boolean isListening) {
        // 设置是否监听
        if (isListening) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkChangeReceiver();
            registerReceiver(networkReceiver, intentFilter);
        } else {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        handler = new Handler(Looper.getMainLooper());
        // logTag names this instance in the page log and in the resume log.
        logTag = toString();
        Logger.logPage(logTag);

        // Pairs with the setNetworkListening(false) call in onDestroy.
        setNetworkListening(true);

        initSdks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any runnables and messages still queued on handler, so none run after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);

        setNetworkListening(false);
    }

    //===权限相关===
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the shared helper in place of the framework's default handling.
        PermissionHelper.handleResult(this, requestCode, permissions, grantResults);
    }

    public void setStatusBarDark(boolean dark) {
        // The status bar is set up before its light mode is applied, and dark is passed straight
        // through as the light-mode flag.
        ActivityBarHelper.initStatusBar(this);
        ActivityBarHelper.setStatusBarLightMode(dark, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ share manager sees every activity result after the framework has handled it.
        QqShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back goes through onBackPressed, so subclass back handling applies; close finishes
            // the activity directly.
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to the shared lifecycle dispatcher after the framework
        // callback runs.
        LifecycleDispatcher.getInstance().dispatchPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume", logTag);
        LifecycleDispatcher.getInstance().dispatchResume();
    }
}
