package xyz.zendenor.happytribe.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.helper.AppDataCache;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.puzzle.activity.PuzzleTribeGameMainActivity;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;
import xyz.zendenor.happytribe.ui.dialog.ShareDialog;
import xyz.zendenor.happytribe.ui.fragment.WishTribeDrawFragment;

/** The daily task list, running a task by its key, claiming it, the game entrances. */
public class DailyTasksTest extends GameTabTestBase {

    @Test
    public void tasksLoadRunByKeyAndAreClaimedOnceDone() {
        openGameTab();
        // Loaded from task/get_task_info: progress on multi-step tasks, every task still to do.
        assertTrue(host.texts().contains("观看视频(0/5) [tv_title]"));
        assertEquals("去完成", taskButton("分享好友"));

        // "share" opens the invite sheet; a share done reaches the server and the task can be claimed.
        tapTask("分享好友");
        dialog(ShareDialog.class);
        assertTrue(host.tap("view_wechat_friend"));
        awaitTaskButton("分享好友", "领取");

        // Claiming shows the reward and adds it to the balance; the task is then done for today.
        int gold = AppDataCache.getInstance().getMagicNum();
        tapTask("分享好友");
        awaitDialog(RewardDialog.class);
        assertTrue(host.texts().contains("x20 [tv_num]"));
        assertEquals(gold + 20, AppDataCache.getInstance().getMagicNum());
        assertTrue(host.tap("view_bg"));
        assertNull(host.dialog());
        awaitTaskButton("分享好友", "已完成");
        assertFalse(taskRow("分享好友").findViewById(R.id.tv_operation).isEnabled());

        // "wish" switches the main screen to the wish tab.
        tapTask("许愿抽卡");
        assertTrue(host.fragments().get(0) instanceof WishTribeDrawFragment);

        // The first entrance icon opens its game (the puzzle).
        assertTrue(host.tap("游戏"));
        assertTrue(host.tap("iv_entrance_1"));
        assertTrue(host.top() instanceof PuzzleTribeGameMainActivity);
    }
}
