package xyz.zendenor.happytribe.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.helper.AppDataCache;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.stubserver.StubAccounts;
import xyz.zendenor.happytribe.ui.activity.DaylyVipHappytribeWelfareActivity;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

/** VIP welfare shows the levels and the next one's conditions, gives the daily reward after a video, upgrades. */
public class VipWelfareTest extends GameTabTestBase {

    @Test
    public void showsLevelsGivesTheDailyRewardAfterAVideoAndUpgrades() {
        StubAccounts.readyForLevelThree();
        openGameTab();
        assertTrue(host.tap("我的"));
        Activity main = host.top();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_vip_tip).getVisibility());
        assertTrue(host.tap("layout_vip_entrance"));
        assertTrue(host.top() instanceof DaylyVipHappytribeWelfareActivity);
        // The levels up to the user's, the conditions of the next one met.
        assertTrue(host.texts().contains("Lv.2 [tv_level]"));
        assertTrue(host.texts().contains("升级到Lv.3需满足以下条件 [tv_condition_label]"));
        assertTrue(host.texts().contains("100 [tv_progress_experience_now]"));

        // The daily reward: a video first, then level 2's rewards, one dialog each.
        int reportsBefore = adReports("fl_sp001");
        assertTrue(host.tap("iv_receive"));
        awaitDialog(RewardDialog.class);
        assertTrue(adReports("fl_sp001") > reportsBefore);
        assertTrue(host.tap("view_bg"));
        dialog(RewardDialog.class);
        assertTrue(host.tap("view_bg"));
        assertFalse(host.dialog() instanceof RewardDialog);
        awaitText("今日已领取 [tv_receive]");
        assertFalse(host.top().findViewById(R.id.iv_receive).isEnabled());
        assertEquals("the mine tab's VIP dot", View.GONE, main.findViewById(R.id.view_vip_tip).getVisibility());

        // The upgrade: the super red packet is already received, so the level goes up at once.
        assertTrue(host.tap("tv_red_task_upgrade"));
        await("the upgrade", () -> "恭喜，等级提升成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, AppDataCache.getInstance().getLevel());
        awaitText("Lv.3 [tv_level]");
    }
}
