package xyz.zendenor.happytribe.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.helper.AppDataCache;
import xyz.zendenor.happytribe.ui.activity.DaylyVipHappytribeWelfareActivity;
import xyz.zendenor.happytribe.ui.dialog.LevelUpDialog;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

/** A reward reply shows one dialog per reward; a rise in level shows the level-up dialog. */
public class RewardDialogsTest extends GameTabTestBase {

    @Test
    public void levelUpDialogThenOneRewardDialogPerReward() {
        openGameTab();
        // Level 2 needs three videos: the third video task brings the level-up dialog.
        tapTask("观看视频");
        awaitText("观看视频(1/5) [tv_title]");
        tapTask("观看视频");
        awaitText("观看视频(2/5) [tv_title]");
        assertNull(host.dialog());
        tapTask("观看视频");
        awaitDialog(LevelUpDialog.class);
        assertTrue(host.texts().contains("Lv.2 [tv_level]"));
        assertEquals(2, AppDataCache.getInstance().getLevel());

        // Its button opens the welfare screen, where level 2's daily reward holds two rewards.
        assertTrue(host.tap("去查看"));
        assertTrue(host.top() instanceof DaylyVipHappytribeWelfareActivity);
        int gold = AppDataCache.getInstance().getMagicNum();
        assertTrue(host.tap("iv_receive"));
        awaitDialog(RewardDialog.class);
        assertTrue(host.texts().contains("x20 [tv_num]"));
        assertEquals(gold + 20, AppDataCache.getInstance().getMagicNum());
        assertTrue(host.tap("view_bg"));
        dialog(RewardDialog.class);
        assertTrue(host.texts().contains("x1 [tv_num]"));
        assertTrue(host.texts().contains("许愿券 [tv_name]"));
        assertTrue(host.tap("view_bg"));
        // Two rewards, two dialogs: none follows the second (whatever the reward rule opens next).
        assertFalse(host.dialog() instanceof RewardDialog);
    }
}
