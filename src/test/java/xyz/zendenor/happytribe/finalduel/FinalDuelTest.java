package xyz.zendenor.happytribe.finalduel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.helper.AppDataCache;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.finalduel.dialog.DuelIntegralRewardDialog;
import xyz.zendenor.happytribe.finalduel.dialog.DuelResultDialog;
import xyz.zendenor.happytribe.game.GameTabTestBase;
import xyz.zendenor.happytribe.puzzle.activity.PuzzleTribeGameMainActivity;
import xyz.zendenor.happytribe.stubserver.StubAccounts;
import xyz.zendenor.happytribe.stubserver.StubServer;
import xyz.zendenor.happytribe.withdrawcash.activity.DrawalTribeOfCashActivity;
import xyz.zendenor.happytribe.withdrawcash.dialog.WithdrawLeaveConfirmDialog;
import xyz.zendenor.happytribe.withdrawcash.final_duel.WithdrawFinalDuelDialog;

/** The final duel of a withdrawal, from the game tab's withdraw task: info, points by video, result. */
public class FinalDuelTest extends GameTabTestBase {

    private void tapWithdrawTask() {
        RecyclerView tasks = host.top().findViewById(R.id.rv_task);
        tasks.scrollBy(0, 3000);
        host.settle();
        tapTask("提现任务");
    }

    @Test
    public void withdrawalStartsADuelVideosScorePointsAndItsEndShowsTheResult() {
        openGameTab();
        StubAccounts.readyToWithdraw();
        tapWithdrawTask();
        await("the withdraw page", () -> host.top() instanceof DrawalTribeOfCashActivity);

        // The withdrawal starts its duel: prize, countdown and the user's points.
        assertTrue(host.tap("tv_cash"));
        awaitDialog(WithdrawFinalDuelDialog.class);
        assertTrue(host.texts().toString(), host.texts().contains("提现100元 [tv_name]"));
        // The rival, the actions (a new user gets the red-packet task and the special invite) and the close button show on the phone's screen.
        for (int id : new int[]{R.id.iv_avatar_rival, R.id.layout_duel_by_video, R.id.layout_duel_by_task, R.id.tv_invite_special_entrance, R.id.iv_close}) {
            assertOnScreen(id);
        }
        assertTrue(host.tap("layout_duel_by_video"));
        assertCentred(awaitDialog(DuelIntegralRewardDialog.class));
        assertTrue(host.texts().toString(), host.texts().get(2).startsWith("当前积分："));
        host.back();
        assertTrue(host.tap("iv_close"));
        assertNull(host.dialog());
        // Leaving the page before today's tasks are done asks first.
        host.back();
        dialog(WithdrawLeaveConfirmDialog.class);
        assertTrue(host.tap("tv_operation_leave"));

        // Once its time is up, the task shows the duel's result.
        StubServer.current().getState().clockOffsetMillis += 31 * 60_000L;
        tapWithdrawTask();
        assertCentred(awaitDialog(DuelResultDialog.class));
    }

    @Test
    public void screensStillOpenWhileAWithdrawalIsMarkedAndNoDuelIsHeld() {
        openGameTab();
        AppDataCache.getInstance().setWithdrawTaskFlag(1);
        assertTrue(host.tap("iv_entrance_1"));
        await("the puzzle", () -> host.top() instanceof PuzzleTribeGameMainActivity);
    }
}
