/*
 * Splash screen that shows one splash ad and then finishes: onCreate either reloads the splash
 * described by an AdFlowVo passed in the intent or shows the default splash, and then arms a
 * 12-second timeout. The ad listener and the timeout both end in jumpToMain, which reports the
 * global init result through AdGlobalConfig.initCallback and finishes. canJumpImmediately is
 * shared by the listener, onResume and onPause, so a dismissal that arrives while the screen is
 * paused leads to finishing only once the screen is resumed.
 */
package cn.lanlelin.adunion.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.data.AdFlowVo;

import lib.quick.core.util.common.Logger;
import sdk.lib.base.util.screen.ScreenHelper;
import app.ad.splash.AdDismissListener;
import ad.fullscreen.SplashAdLoader;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;

public class WelcomeAdActivity extends AdBaseActivity {

	public FrameLayout splashContainer;
	public TextView skipView;
	public AdFlowVo flowVo;

	/**
	 * True while resumed; a dismissal that arrives while paused also sets it, so the next onResume
	 * finishes.
	 */
	public boolean canJumpImmediately = false;

	public static void start(Activity context) {
		Intent intent = new Intent(context, WelcomeAdActivity.class);
		context.startActivity(intent);
		// Zero enter and exit animations make the switch to the splash instant.
		context.overridePendingTransition(0, 0);
	}

	public static void startWithAd(Activity context, AdFlowVo adFlowVo) {
		Intent intent = new Intent(context, WelcomeAdActivity.class);
		intent.putExtra("hdAdDto", adFlowVo);
		context.startActivity(intent);
		context.overridePendingTransition(0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdHelper.applyTransparentBars(this);
		setContentView(R.layout.hdtoar_activity_welcome_ad);
		ScreenHelper.applyFullScreen(this);

		// "hdAdDto"
		readAdFlow();

		initViews();
		if (flowVo != null) {
			// compatibleSplash adjusts the passed flow before loading; the else branch covers
			// start(), which sends no extra.
			flowVo.compatibleSplash();
			SplashAdLoader.reloadSplash(activity, splashContainer, skipView, this.flowVo, adListener);
		} else {
			SplashAdLoader.showSplashWhenReady(activity, splashContainer, skipView, adListener);
		}

		// 12000 ms fallback: if neither listener callback arrives, the timeout finishes the screen
		// anyway; both callbacks cancel it.
		handler.postDelayed(timeoutRunnable, 12000);
	}

	public void initViews() {
		skipView = (TextView) findViewById(R.id.skip_view);
		splashContainer = (FrameLayout) findViewById(R.id.splash_ad_container);
	}

	public final void readAdFlow() {
		// Yields null when the activity was started without the extra, which selects the default
		// splash path.
		flowVo = (AdFlowVo) getIntent().getSerializableExtra("hdAdDto");
	}

	public AdDismissListener adListener = new AdDismissListener() {
		@Override
		public void onADDismissed() {
			handler.removeCallbacks(timeoutRunnable);
			jumpWhenCanClick();
		}

		@Override
		public void onError() {
			handler.removeCallbacks(timeoutRunnable);
			jumpToMain();
		}
	};

	/**
	 * Trace: while resumed the flag is true, so a dismissal finishes at once; while paused the
	 * flag is false, so it is set true, and onResume later sees it and finishes.
	 */
	public final void jumpWhenCanClick() {
		Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
		if (canJumpImmediately) {
			jumpToMain();
		} else {
			canJumpImmediately = true;
		}
	}

	/******
	 * 超时强制跳转
	 */
	public Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			// Skips when the activity is already finishing or destroyed.
			if (isFinishing() || isDestroyed()) {
				Logger.log("WelcomeAdActivity isFinishing do nothing");
				return;
			}

			Logger.log("WelcomeAdActivity overTime 12s force finish");
			jumpToMain();
		}
	};

	/**
	 * 结束开屏页面
	 */
	public final void jumpToMain() {
		// Forces the status bar back on for this window before it closes.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		if (!AdGlobalConfig.initFailed) {
			if (AdGlobalConfig.initCallback != null) {
				AdGlobalConfig.initCallback.onInit(context);
			}
			// On success the container is emptied and the activity finishes after 1500 ms; on
			// failure it finishes at once.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					splashContainer.removeAllViews();
					finish();
				}
			}, 1500);

		} else {
			if (AdGlobalConfig.initCallback != null) {
				AdGlobalConfig.initCallback.onFail();
			}
			finish();
		}
	}


	@Override
	public void onBackPressed() {
		// 开屏页面 不能被返回键关闭
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("BeiZisDemo", "onResume canJumpImmediately== " + canJumpImmediately);
		if (canJumpImmediately) {
			// A dismissal that arrived while paused set the flag, so resuming now finishes; the
			// first resume sees false and does not.
			jumpWhenCanClick();
		}
		//设置开始跳转
		canJumpImmediately = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("BeiZisDemo", "onPause canJumpImmediately== " + canJumpImmediately);
		canJumpImmediately = false;
	}

}
