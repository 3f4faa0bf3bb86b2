/*
 * Shows an interstitial ad on a random draw, once the cached video-count check passes; the cached
 * config value sets the chance in units of one ten-thousandth.
 */
package app.api;

import android.app.Activity;

import app.helper.AppDataCache;
import app.helper.StatisticsHelper;

import java.util.Random;

/**
 * 广告管理
 */
public class AdManager {

    public static final Random random = new Random();

    /**
     * Example: a config value of 2500 passes when the draw from 1 to 10000 is at most 2500, a 25%
     * chance; 0 never shows an ad.
     */
    public void showAdIfAllowed(Activity activity, String tag) {
            // 按万分比概率触发
            if (AppDataCache.getInstance().isTotalVideoNumReached() && isAdEnabled() &&
                    random.nextInt(10000) + 1 <= AppDataCache.getInstance().getConfig67Value()) {
                StatisticsHelper.showInterstitialAd(activity, tag, null);
            }
    }

    public boolean isAdEnabled() {
        return true;
    }
}
