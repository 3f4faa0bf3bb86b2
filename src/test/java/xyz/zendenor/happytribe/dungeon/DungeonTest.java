package xyz.zendenor.happytribe.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;
import xyz.zendenor.happytribe.dungeon.activity.DungeonTribeActivity;
import xyz.zendenor.happytribe.dungeon.activity.DungeonTribeRankActivity;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonAnswerEventDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonDiceGameDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonDiceResultDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonDiceWinDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonEventDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonIncreaseHealthDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonRewardPreviewDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonSlideChooseRewardDialog;
import xyz.zendenor.happytribe.dungeon.model.GroundDrillDto;
import xyz.zendenor.happytribe.game.GameTabTestBase;
import xyz.zendenor.happytribe.stubserver.StubAccounts;

/** The dungeon from the mall tab's resource-site banner: award, board, dig, health, ranking. */
public class DungeonTest extends GameTabTestBase {

    /** Taps the mall banner's page whose site opens the dungeon, once its turn shows it, as a user does. */
    private void tapDungeonBanner(Banner<?, ?> banner) {
        final RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        await("the dungeon's page", () -> dungeonPage(pages) != null);
        dungeonPage(pages).performClick();
        host.settle();
    }

    private static View dungeonPage(RecyclerView pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (isDungeon(pages, pages.getChildAdapterPosition(pages.getChildAt(i)))) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean isDungeon(RecyclerView pages, int position) {
        Object site = ((BannerAdapter<?, ?>) pages.getAdapter()).getRealData(position);
        return site != null && "app.game.dungeon".equals(((ResourceSiteListVo) site).getH5Url());
    }

    /** Opens the dungeon from the start and chooses the first award; the board shows. */
    protected DungeonTribeActivity openDungeon() {
        host.launch();
        assertTrue(host.tap("同意"));
        tapDungeonBanner(host.top().findViewById(R.id.view_resource_banner));
        awaitDialog(DungeonSlideChooseRewardDialog.class);
        assertTrue(host.tap("iv_operation"));
        awaitDialog(DungeonRewardPreviewDialog.class);
        assertTrue(host.tap("iv_close"));
        return (DungeonTribeActivity) host.top();
    }

    protected String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    protected List<GroundDrillDto> cells(DungeonTribeActivity dungeon) {
        return dungeon.getBrickAdapter().getDataSource().getItems();
    }

    /** Taps a cell after the board's half-second tap guard (the last tap's settle took most of it). */
    protected void tapCell(int position) {
        host.waitSeconds(0.15);
        RecyclerView board = host.top().findViewById(R.id.rv_brick);
        board.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
    }

    @Test
    public void chosenAwardShowsTheBoardADigCostsHealthAVideoGivesItAndRankingShows() {
        DungeonTribeActivity dungeon = openDungeon();
        // The first visit's health gift is told and added.
        assertEquals("首次进入赠送5点体力", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(R.id.tv_health_num));
        assertEquals("第1层", text(R.id.tv_level));
        assertEquals(20, cells(dungeon).size());

        tapCell(0);
        assertNotEquals(0, cells(dungeon).get(0).getType());
        assertEquals("9", text(R.id.tv_health_num));
        while (host.dialog() != null) {
            host.back();
        }

        // The health bar's video adds the health its dialog promises.
        assertTrue(host.tap("layout_balance_health"));
        dialog(DungeonIncreaseHealthDialog.class);
        assertTrue(host.tap("iv_operation"));
        await("the health video's reward", () -> "19".equals(text(R.id.tv_health_num)));
        while (host.dialog() != null) {
            host.back();
        }

        assertTrue(host.tap("iv_rank"));
        await("the ranking", () -> host.top() instanceof DungeonTribeRankActivity);
        // The stand-in's twenty players and the user.
        assertEquals(21, ((RecyclerView) host.top().findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    /** Bets big on the dice cell's game: the outcome follows the faces' total, and only a win fills the pot. */
    private void betBigOnDice() {
        assertTrue(host.tap("iv_operation"));
        // The game opens after its video and the video's report; a busy machine may take longer.
        for (int i = 0; i < 20 && !(host.dialog() instanceof DungeonDiceGameDialog); i++) {
            host.waitSeconds(0.5);
        }
        DungeonDiceGameDialog game = awaitDialog(DungeonDiceGameDialog.class);
        assertTrue(host.tap("iv_bet_big"));
        await("the roll's outcome", () -> host.dialog() instanceof DungeonDiceWinDialog
                || host.dialog() instanceof DungeonDiceResultDialog);
        int total = game.firstPoint + game.secondPoint + game.thirdPoint;
        boolean won = host.dialog() instanceof DungeonDiceWinDialog;
        assertEquals("total " + total, total > 10, won);
        if (won) {
            await("the receive button", () -> host.dialog().findViewById(R.id.iv_receive).isShown());
            assertTrue(host.tap("iv_receive"));
            awaitDialog(DungeonDiceResultDialog.class);
        }
        Dialog result = host.dialog();
        assertEquals(won ? "40" : "0", ((TextView) result.findViewById(R.id.tv_bet_reward)).getText().toString());
        // A win is claimed (after its confirm), a loss just closes.
        assertTrue(host.tap(won ? "tv_cancel" : "tv_confirm"));
        if (won) {
            assertTrue(host.tap("tv_confirm"));
        }
    }

    /** The position of the first cell of the given type on the server's board. */
    private static int cellOfType(int[] board, int type) {
        for (int i = 0; i < board.length; i++) {
            if (board[i] == type) {
                return i;
            }
        }
        throw new AssertionError("no cell of type " + type);
    }

    /**
     * The first floor dug out as a user does: a reward (9..16) waits for the tap that claims it, the
     * quiz (5) opens its question at once, the dice (6) its event; once every cell is done the stairs
     * (8) lead to the second floor, whose board holds the restart (4), which opens its event dialog.
     */
    @Test
    public void dugOutFloorsStairsLeadToTheNextFloorWhereTheRestartOpensItsEvent() {
        // The health and dice videos would otherwise lead once to the uninstall-keep task.
        StubAccounts.metUninstallKeep();
        final DungeonTribeActivity dungeon = openDungeon();
        // The health video first: twenty cells take twenty health.
        assertTrue(host.tap("layout_balance_health"));
        assertTrue(host.tap("iv_operation"));
        await("the health video's reward", () -> "20".equals(text(R.id.tv_health_num)));
        while (host.dialog() != null) {
            host.back();
        }

        int[] board = StubAccounts.dungeonBoard();
        int stairs = cellOfType(board, 8);
        for (int i = 0; i < board.length; i++) {
            if (i == stairs) {
                continue;
            }
            final int cell = i;
            tapCell(cell);
            if (board[cell] == 5) {
                // a second answer while the first one's result shows counts for nothing
                dialog(DungeonAnswerEventDialog.class).views.firstAnswer.performClick();
                assertTrue(host.tap("tv_answer_second"));
            } else if (board[cell] == 6) {
                dialog(DungeonEventDialog.class);
                betBigOnDice();
            } else if (board[cell] > 8) {
                assertNull(host.dialog());
                int gold = Integer.parseInt(text(R.id.tv_gold_num));
                tapCell(cell);
                if (board[cell] <= 11) {
                    assertEquals(gold + 10 * (board[cell] - 8), Integer.parseInt(text(R.id.tv_gold_num)));
                }
            }
            if (board[cell] > 1) {
                await("cell " + cell + "'s event", () -> cells(dungeon).get(cell).hasTriggered());
            }
            while (host.dialog() != null) {
                host.back();
            }
        }

        assertFalse("a cell's reward asked for twice", ShadowToast.showedToast("奖励已领取"));

        tapCell(stairs);
        tapCell(stairs);
        await("the second floor", () -> "第2层".equals(text(R.id.tv_level)));
        tapCell(cellOfType(StubAccounts.dungeonBoard(), 4));
        dialog(DungeonEventDialog.class);
    }
}
