/*
 * Holds app-wide static settings, including a debug-dependent default value and an ad slot id read
 * from string resources.
 */
package app.config;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;

public class AppConfig {
    /**
     * Fixed once at class initialization: 0 in debug builds, -1 otherwise.
     */
    public static double defaultValue = AppContext.isDebug() ? 0 : -1;

    public static String channelId;

    public static boolean enabled;

    /**
     * 激励视频广告位id
     */
    public static class RewardIds {

        public static final String downloadId = AppContext.getString(R.string.topon_reward_download_id);

    }
}
