package app.ad.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import cn.lanlelin.adunion.ui.activity.AdTestActivity;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.activity.SettingHappytribeActivity;

/**
 * The mine tab's native ad and the interstitial of the screens it opens (configs 54 and 55
 * fire always); the dialogs' banner is seen in RewardVideoTest, on the reward dialog. The
 * ad test screen.
 */
public class AdSlotsTest extends AdAppTest {

    @Test
    public void mineTabShowsItsNativeAdAndSettingsItsInterstitial() {
        startApp();
        host.tap("我的");
        ViewGroup nativeAd = host.top().findViewById(R.id.fl_mine_native_ad);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertTrue(nativeAd.getChildCount() > 0);
        assertTrue(reported(3, "wd_tp001"));

        // The interstitial loaded once the main screen started: the first screen that asks shows it.
        host.tap("iv_setting");
        assertEquals(SettingHappytribeActivity.class, host.top().getClass());
        assertTrue("the TopOn interstitial was shown", reported(3, "wd_cp001"));
    }

    @Test
    public void adTestScreenShowsTopOnAndCsjBannersInItsOverlay() {
        startApp();
        host.tap("我的");
        host.tap("iv_setting");
        host.tap("测试入口");
        host.tap("btn_ads");
        assertEquals(AdTestActivity.class, host.top().getClass());
        View overlay = host.top().findViewById(cn.lanlelin.adunion.R.id.view_ad);
        assertEquals(View.GONE, overlay.getVisibility());
        host.tap("btn_banner_fengling");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(((ViewGroup) overlay.findViewById(cn.lanlelin.adunion.R.id.express_container)).getChildCount() > 0);
        assertTrue(reported(3, "banner_default_ad"));
        host.back();
        assertEquals("back closes the ad first", View.GONE, overlay.getVisibility());
        assertEquals(AdTestActivity.class, host.top().getClass());

        // The CSJ banner shows once its load is in.
        host.tap("btn_banner_tt");
        assertTrue(((ViewGroup) overlay.findViewById(cn.lanlelin.adunion.R.id.express_container)).getChildCount() > 0);
    }
}
