/*
 * Test screen with one button per ad kind and league: onClick maps the clicked view id to an
 * AdDispatcher call carrying the matching static code id, or, for splash buttons, builds an
 * AdFlowVo and opens WelcomeAdActivity with it. Banner and native ads render into expressContainer
 * inside adView, which is made visible first and hidden again by closeAd from the close icon or
 * the back key. The code ids are public static fields defaulting to empty strings, so they must be
 * assigned from outside before a button can request a real ad. Lifecycle calls are forwarded to
 * the AdDispatcher singleton, which is destroyed on close and on exit.
 */
package cn.lanlelin.adunion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.data.AdFlowVo;

import com.bytedance.sdk.openadsdk.TTAdSdkUtil;

import lib.quick.core.base.callback.ResponseCallback;
import app.ad.flow.AdDispatcher;

public class AdTestActivity extends AdBaseActivity implements View.OnClickListener {

	/**
	 * Code ids are grouped by ad kind, one per league button; they are static, so they outlive any
	 * single instance of this screen and are read at click time, and a change takes effect on the
	 * next click.
	 */
	public static String bannerTtCodeId = "";
	public static String bannerYlhCodeId = "";
	public static String bannerFengLingCodeId = "";
	public static String bannerKuaishouCodeId = "";

	public static String nativeTtCodeId = "";
	public static String nativeYlhCodeId = "";
	public static String nativeFengLingCodeId = "";
	public static String nativeKuaishouCodeId = "";

	public static String fullTtCodeId = "";
	public static String fullYlhCodeId = "";
	public static String fullFengLingCodeId = "";
	public static String fullKuaishouCodeId = "";

	public static String rewardTtCodeId = "";
	public static String rewardYlhCodeId = "";
	public static String rewardFengLingCodeId = "";
	public static String rewardKuaishouCodeId = "";

	public static String interstitialTtCodeId = "";
	public static String interstitialYlhCodeId = "";
	public static String interstitialFengLingCodeId = "";
	public static String interstitialKuaishouCodeId = "";

	/**
	 * The splash group has one extra entry, read only by the btn_splash_beizi branch with
	 * leagueType 10.
	 */
	public static String splashTtCodeId = "";
	public static String splashYlhCodeId = "";
	public static String splashFengLingCodeId = "";
	public static String splashKuaishouCodeId = "";
	public static String splashBeiziCodeId = "";

	/**
	 * Overlay holding the express container; its visibility tells onBackPressed whether an ad is
	 * showing.
	 */
	public View adView;
	public FrameLayout expressContainer;

	/**
	 * context should be an Activity, because the intent carries no new-task flag.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, AdTestActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Destroys the shared dispatcher state before hiding the overlay, so the ad is released and
	 * not just hidden; adView is dereferenced, so initViews must have run first.
	 */
	public final void closeAd() {
		AdDispatcher.getInstance().destroy();
		adView.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById searches it.
		setContentView(R.layout.hdtoar_activity_ad_test);

		initViews();
		initData();
	}

	public void initViews() {
		adView = this.findViewById(R.id.view_ad);
		expressContainer = (FrameLayout) findViewById(R.id.express_container);
		RelativeLayout mNativeContainer = (RelativeLayout) findViewById(R.id.banner_feed_ad_contain);

		// Clicks on the overlay itself match no onClick branch and do nothing, but the listener
		// makes the view clickable, so those touches do not reach the views beneath it.
		adView.setOnClickListener(this);
		findViewById(R.id.iv_ad_close).setOnClickListener(this);
	}

	public void initData() {
	}

	@Override
	public void onBackPressed() {
		// Back first closes a visible ad; only a second press, with adView no longer visible,
		// leaves the screen.
		if (adView.getVisibility() == View.VISIBLE) {
			closeAd();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		// Branches test view ids in sequence; the league number in each dispatcher method name
		// matches the leagueType the splash branch sets for the same button suffix: tt 1, ylh 2,
		// kuaishou 7, fengling 8.
		int viewId = view.getId();
		if (viewId == R.id.iv_ad_close) {
			closeAd();
		} else if (viewId == R.id.btn_banner_tt) {
			// Banner and native branches make the overlay visible before the call, since their ad
			// goes into expressContainer inside it.
			adView.setVisibility(View.VISIBLE);
			AdDispatcher.getInstance().showBannerType2League1(activity, expressContainer, "banner_default_ad", bannerTtCodeId);

		} else if (viewId == R.id.btn_banner_ylh) {
			adView.setVisibility(View.VISIBLE);
			AdDispatcher.getInstance().showBannerType2League2(activity, expressContainer, "banner_default_ad", bannerYlhCodeId);

		} else if (viewId == R.id.btn_banner_fengling) {
			adView.setVisibility(View.VISIBLE);
			AdDispatcher.getInstance().showBannerType2League8(activity, expressContainer, "banner_default_ad", bannerFengLingCodeId);
		} else if (viewId == R.id.btn_banner_kuaishou) {
			adView.setVisibility(View.VISIBLE);
			AdDispatcher.getInstance().showBannerType2League7(activity, expressContainer, "banner_default_ad", bannerKuaishouCodeId);
		} else if (viewId == R.id.btn_info_tt) {
			adView.setVisibility(View.VISIBLE);
			AdDispatcher.getInstance().showBannerType3League1(activity, expressContainer, "native_express_default_ad", nativeTtCodeId);
		} else if (viewId == R.id.btn_info_ylh) {
			adView.setVisibility(View.VISIBLE);
			AdDispatcher.getInstance().showBannerType3League2(activity, expressContainer, "native_express_default_ad", nativeYlhCodeId);
		} else if (viewId == R.id.btn_info_fengling) {
			adView.setVisibility(View.VISIBLE);
			AdDispatcher.getInstance().showBannerType3League8(activity, expressContainer, "native_express_default_ad", nativeFengLingCodeId);
		} else if (viewId == R.id.btn_info_kuaishou) {
			adView.setVisibility(View.VISIBLE);
			AdDispatcher.getInstance().showBannerType3League7(activity, expressContainer, "native_express_default_ad", nativeKuaishouCodeId);
		} else if (viewId == R.id.btn_full_tt) {
			// Full-screen, reward and interstitial branches pass no container and leave adView
			// unchanged; only the fixed string label differs per ad kind.
			AdDispatcher.getInstance().loadAndShowType4League1(activity, "video_default_ad", fullTtCodeId);
		} else if (viewId == R.id.btn_full_ylh) {
			AdDispatcher.getInstance().loadAndShowType4League2(activity, "video_default_ad", fullYlhCodeId);
		} else if (viewId == R.id.btn_full_fengling) {
			AdDispatcher.getInstance().loadAndShowType4League8(activity, "video_default_ad", fullFengLingCodeId);
		} else if (viewId == R.id.btn_full_kuaishou) {
			AdDispatcher.getInstance().loadAndShowType4League7(activity, "video_default_ad", fullKuaishouCodeId);
		} else if (viewId == R.id.btn_reward_tt) {
			AdDispatcher.getInstance().loadAndShowType5League1(activity, "reward_video_default_ad", rewardTtCodeId);
		} else if (viewId == R.id.btn_reward_ylh) {
			AdDispatcher.getInstance().loadAndShowType5League2(activity, "reward_video_default_ad", rewardYlhCodeId);
		} else if (viewId == R.id.btn_reward_fengling) {
			AdDispatcher.getInstance().loadAndShowType5League8(activity, "reward_video_default_ad", rewardFengLingCodeId);
		} else if (viewId == R.id.btn_reward_kuaishou) {
			AdDispatcher.getInstance().loadAndShowType5League7(activity, "reward_video_default_ad", rewardKuaishouCodeId);
		} else if (viewId == R.id.btn_interstitial_tt) {
			AdDispatcher.getInstance().showInterstitialType6League1(activity, "interstitial_default_ad", interstitialTtCodeId);
		} else if (viewId == R.id.btn_interstitial_ylh) {
			AdDispatcher.getInstance().showInterstitialType6League2(activity, "interstitial_default_ad", interstitialYlhCodeId);
		} else if (viewId == R.id.btn_interstitial_fengling) {
			AdDispatcher.getInstance().showInterstitialType6League8(activity, "interstitial_default_ad", interstitialFengLingCodeId);
		} else if (viewId == R.id.btn_interstitial_kuaishou) {
			AdDispatcher.getInstance().showInterstitialType6League7(activity, "interstitial_default_ad", interstitialKuaishouCodeId);
		} else if (viewId == R.id.btn_splash_tt) {
			// Each splash branch builds a fresh AdFlowVo with adType 1, the league's code id and
			// leagueType, then hands it to WelcomeAdActivity, which reads it back from the intent
			// extra; for example btn_splash_fengling sends leagueType 8 with splashFengLingCodeId.
			AdFlowVo adFlowVo = new AdFlowVo();
			adFlowVo.adType = 1;
			adFlowVo.leagueCodeId = splashTtCodeId;
			adFlowVo.leagueType = 1;
			WelcomeAdActivity.startWithAd(activity, adFlowVo);
		} else if (viewId == R.id.btn_splash_ylh) {
			AdFlowVo adFlowVo = new AdFlowVo();
			adFlowVo.adType = 1;
			adFlowVo.leagueCodeId = splashYlhCodeId;
			adFlowVo.leagueType = 2;
			WelcomeAdActivity.startWithAd(activity, adFlowVo);
		} else if (viewId == R.id.btn_splash_fengling) {
			AdFlowVo adFlowVo = new AdFlowVo();
			adFlowVo.adType = 1;
			adFlowVo.leagueCodeId = splashFengLingCodeId;
			adFlowVo.leagueType = 8;
			WelcomeAdActivity.startWithAd(activity, adFlowVo);
		} else if (viewId == R.id.btn_splash_kuaishou) {
			AdFlowVo adFlowVo = new AdFlowVo();
			adFlowVo.adType = 1;
			adFlowVo.leagueCodeId = splashKuaishouCodeId;
			adFlowVo.leagueType = 7;
			WelcomeAdActivity.startWithAd(activity, adFlowVo);
		} else if (viewId == R.id.btn_splash_beizi) {
			AdFlowVo adFlowVo = new AdFlowVo();
			adFlowVo.adType = 1;
			adFlowVo.leagueCodeId = splashBeiziCodeId;
			adFlowVo.leagueType = 10;
			WelcomeAdActivity.startWithAd(activity, adFlowVo);
		} else if (viewId == R.id.btn_banner_beizi) {

		} else if (viewId == R.id.btn_reward_api) {
			// Goes straight to TTAdSdkUtil with a fixed id instead of through AdDispatcher; both
			// callbacks ignore the outcome.
			TTAdSdkUtil.playAdVideo(activity, "sp001", new ResponseCallback() {
				@Override
				public void onSuccessResponse(Object response) {

				}

				@Override
				public void onErrorResponse(ResponseBean error) {

				}
			});
		}
	}

	@Override
	public void onDestroy() {
		// The dispatcher is destroyed before super.onDestroy, while the activity is still valid;
		// the base class then clears the handler.
		AdDispatcher.getInstance().destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pause reaches the dispatcher before super.onPause, and resume reaches it after
		// super.onResume, so the dispatcher is paused while the activity is still resumed and
		// resumed only once the activity is.
		AdDispatcher.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdDispatcher.getInstance().onResume();
	}
}
