/*
 * Decides on each call whether to show an interstitial or a native ad, gating both on the global
 * excitation switch and on a per-type probability read from the cached global config. Each show
 * method checks the switch, then runs its trigger check, which reads the matching probability
 * getter and draws a random number. Only when both pass does it hand the request to the statistics
 * helper (interstitial) or the ad launcher (native). No state is kept apart from the shared
 * instance, so every call rereads the config.
 */
package j.a.a.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import ad.fullscreen.BannerAdHolder;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdLauncher;
import lib.quick.core.util.common.Logger;
import app.helper.AppDataCache;
import app.helper.StatisticsHelper;

import xyz.zendenor.happytribe.data.model.GlobalConfigDto;

import java.util.Random;

public class ProbabilityAdPresenter {

    /**
     * Shared instance that getInstance creates lazily; the class holds no other fields.
     */
    public static ProbabilityAdPresenter instance;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static ProbabilityAdPresenter getInstance() {
        if (instance == null) {
            synchronized (ProbabilityAdPresenter.class) {
                if (instance == null) {
                    instance = new ProbabilityAdPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the integer value of cached global config 54, or 0 when the cache has no such entry,
     * which makes the interstitial trigger return false.
     */
    public final int getInterstitialProbability() {
        GlobalConfigDto config = AppDataCache.getInstance().getGlobalConfig(54);
        if (config == null) {
            return 0;
        }
        return config.getIntVal();
    }

    /**
     * Same lookup as getInterstitialProbability but for config 55, again falling back to 0 so a
     * missing entry turns the native trigger off.
     */
    public final int getNativeProbability() {
        GlobalConfigDto config = AppDataCache.getInstance().getGlobalConfig(55);
        if (config == null) {
            return 0;
        }
        return config.getIntVal();
    }


    // Probability is given out of 10000: 0 never triggers, 10000 always does.
    public final boolean isInterstitialAdTriggerOn() {
        int probability = getInterstitialProbability();
        Logger.log("ProbabilityAdPresenter>>>isMineInterstitialAdTriggerOn()>>>probability = " + probability);

        // The fixed cases are settled before any Random is created, so no draw happens for 0 or
        // 10000.
        if (probability == 0) {
            return false;
        }
        if (probability == 10000) {
            return true;
        }
        Random random = new Random();
        // nextInt(9999) yields 0 to 9998, so the draw runs from 1 to 9999; with probability 2500,
        // a draw of 2500 triggers and 2501 does not.
        int randomResult = random.nextInt(9999) + 1;
        Logger.log("ProbabilityAdPresenter>>>isMineInterstitialAdTriggerOn()>>>random = " + randomResult);
        if (randomResult <= probability) {
            return true;
        }
        return false;
    }

    // Probability is given out of 10000: 0 never triggers, 10000 always does.
    public final boolean isNativeAdTriggerOn() {
        int probability = getNativeProbability();
        Logger.log("ProbabilityAdPresenter>>>isMineNativeAdTriggerOn()>>>probability = " + probability);

        if (probability == 0) {
            return false;
        }
        if (probability == 10000) {
            return true;
        }
        Random random = new Random();
        // Same draw as the interstitial check; for example, probability 1 passes only on a draw of
        // 1.
        int randomResult = random.nextInt(9999) + 1;
        Logger.log("ProbabilityAdPresenter>>>isMineNativeAdTriggerOn()>>>random = " + randomResult);
        if (randomResult <= probability) {
            return true;
        }
        return false;
    }


    public void showInterstitialAd(Activity activity) {

        Logger.log("ProbabilityAdPresenter>>>showInterstitialAd()>>>AdConfig.isExcitationSwitch = " + AdGlobalConfig.isExcitationSwitch);
        // The switch is checked before the probability roll, so with the switch off no random
        // number is drawn.
        if (!AdGlobalConfig.isExcitationSwitch) {
            return;
        }
        if (!isInterstitialAdTriggerOn()) {
            return;
        }
        // Reached only when the switch is on and the roll passes.
        StatisticsHelper.showInterstitialAd(activity,"wd_cp001",null);
    }



    /**
     * Shows a native ad in the container when the configured probability triggers.
     */
    @SuppressLint("WrongConstant")
    public void showNativeAd(final Activity activity, final ViewGroup container, final LottieAnimationView animationView) {

        Logger.log("ProbabilityAdPresenter>>>showNativeAd()>>>AdConfig.isExcitationSwitch = " + AdGlobalConfig.isExcitationSwitch);
        if (!AdGlobalConfig.isExcitationSwitch) {
            return;
        }
        if (!isNativeAdTriggerOn()) {
            return;
        }
        // The container and animation change only when the ad reports it was shown; failure and
        // close leave them as the caller set them.
        AdLauncher.showBannerAd(activity, "YOUR_NATIVE_PLACEMENT_ID", "wd_tp001",
                container, new BannerAdHolder.BannerCallback() {
                    @Override
                    public void onAdShown() {
                        // Revealing the views here, not before the request, keeps the container
                        // and animation hidden when no ad appears.
                        container.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.VISIBLE);
                        animationView.playAnimation();
                    }

                    @Override
                    public void onAdFailed(String errorCode) {
                    }

                    @Override
                    public void onAdClose() {
                    }
                });

    }

}
