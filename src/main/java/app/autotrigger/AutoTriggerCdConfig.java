/*
 * Converts the auto-trigger cooldowns stored in the cached global app info from seconds to
 * milliseconds, reached through a lazily created singleton. Both getters read AppDataCache on each
 * call, so a refreshed cache is picked up at once, and each returns 0 until that info is loaded.
 */
package app.autotrigger;

import app.helper.AppDataCache;

import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;

public class AutoTriggerCdConfig {
    public static AutoTriggerCdConfig instance;

    public static AutoTriggerCdConfig getInstance() {
        if (instance == null) {
            synchronized (AutoTriggerCdConfig.class) {
                if (instance == null) {
                    instance =  new AutoTriggerCdConfig();
                }
            }
        }

        return instance;
    }

    /**
     * 获取自动触发视频广告的 cd 时间
     * @return cd 时间，毫秒
     */
    public int getAutoTriggerVideoCd() {
        AppGlobalInfoDto appGlobalInfo = AppDataCache.getInstance().getAppGlobalInfo();
        if (appGlobalInfo == null) return 0;
        // Example: a configured value of 30 becomes 30000 ms.
        return appGlobalInfo.getAutoTriggerVideoCD() * 1000;
    }

    /**
     * 获取自动触发全屏广告的 cd 时间
     * @return cd 时间，毫秒
     */
    public int getAutoTriggerPlaqueCd() {
        AppGlobalInfoDto appGlobalInfo = AppDataCache.getInstance().getAppGlobalInfo();
        if (appGlobalInfo == null) return 0;
        return appGlobalInfo.getAutoTriggerPlaqueCD() * 1000;
    }
}
