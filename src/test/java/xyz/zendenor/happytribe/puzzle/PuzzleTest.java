package xyz.zendenor.happytribe.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import app.helper.AppDataCache;
import app.puzzle.PuzzleManager;
import app.ui.loading.LoadingDialog;
import lib.quick.core.http.ConfigManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.game.GameTabTestBase;
import xyz.zendenor.happytribe.puzzle.activity.PuzzleTribeFinishActivity;
import xyz.zendenor.happytribe.puzzle.activity.PuzzleTribeGameMainActivity;
import xyz.zendenor.happytribe.puzzle.activity.PuzzleTribeRanksActivity;
import xyz.zendenor.happytribe.puzzle.dialog.PuzzleStrengthDialog;
import xyz.zendenor.happytribe.puzzle.model.PuzzleImageDebrisInfo;
import xyz.zendenor.happytribe.stubserver.StubAccounts;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

/** The puzzle from the game tab's first entrance: play, strength, pass, finish screen, next level, ranking. */
public class PuzzleTest extends GameTabTestBase {

    /**
     * A user's start is a new process; tests share one, so the series a test before this one
     * chose (PuzzleManager keeps it through reloads), with its server's picture links, is dropped.
     */
    @Before
    public void startWithoutAnEarlierRunsPuzzles() throws Exception {
        Field instance = PuzzleManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Taps a piece; out of strength, the tap opens the strength dialog, whose video brings more first. */
    private void tapPiece(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
        if (host.dialog() instanceof PuzzleStrengthDialog) {
            assertTrue(host.tap("tv_operation"));
            RewardDialog reward = awaitDialog(RewardDialog.class);
            reward.findViewById(R.id.view_bg).performClick();
            host.settle();
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
            host.settle();
        }
    }

    /** Swaps pieces as a user does, each misplaced one with the one at its place, until all are in place. */
    private void solve(PuzzleTribeGameMainActivity game) {
        RecyclerView grid = game.findViewById(R.id.rv_puzzle);
        for (int i = 0; i < 12 && host.top() == game && host.dialog() == null; i++) {
            List<PuzzleImageDebrisInfo> pieces = game.getDebrisAdapter().getDataSource().getItems();
            while (!pieces.get(i).isCorrectPosition(i) && host.dialog() == null) {
                tapPiece(grid, i);
                tapPiece(grid, pieces.get(i).id - 1);
            }
        }
    }

    /** From the finish screen, the next level opens the puzzle at that level with its reward; its pieces are dealt. */
    private void nextLevel(final int level, int reward) {
        await("the finish screen", () -> host.top() instanceof PuzzleTribeFinishActivity);
        assertTrue(host.tap("view_next_level"));
        await("level " + level, () -> host.top() instanceof PuzzleTribeGameMainActivity
                && ("第" + level + "关").equals(text(R.id.tv_level_number)));
        assertEquals("通关奖励" + reward + "金币", text(R.id.tv_level_reward));
        final PuzzleTribeGameMainActivity game = (PuzzleTribeGameMainActivity) host.top();
        await("the pieces", () -> game.getDebrisAdapter().getDataSource().getItems().size() == 12);
    }

    @Test
    public void solvedPicturePassesTheLevelThenFinishScreenLeadsToTheNextAndRankingShows() {
        // The strength videos would otherwise lead once to the uninstall-keep task.
        StubAccounts.metUninstallKeep();
        openGameTab();
        assertTrue(host.tap("iv_entrance_1"));
        await("the puzzle", () -> host.top() instanceof PuzzleTribeGameMainActivity);
        assertEquals("第1关", text(R.id.tv_level_number));
        assertEquals("10", text(R.id.tv_strength));
        // The shuffle leaves at most two of the twelve pieces in place.
        final PuzzleTribeGameMainActivity game = (PuzzleTribeGameMainActivity) host.top();
        await("the pieces", () -> game.getDebrisAdapter().getDataSource().getItems().size() == 12);
        List<PuzzleImageDebrisInfo> pieces = game.getDebrisAdapter().getDataSource().getItems();
        int inPlace = 0;
        for (int i = 0; i < pieces.size(); i++) {
            inPlace += pieces.get(i).isCorrectPosition(i) ? 1 : 0;
        }
        assertTrue("in place " + inPlace, inPlace <= 2);

        // Each swap costs one strength (a video brings more when it runs out); the solved
        // picture passes the level and pays its reward.
        RecyclerView grid = game.findViewById(R.id.rv_puzzle);
        int misplaced = 0;
        while (pieces.get(misplaced).isCorrectPosition(misplaced)) {
            misplaced++;
        }
        tapPiece(grid, misplaced);
        tapPiece(grid, pieces.get(misplaced).id - 1);
        assertEquals("9", text(R.id.tv_strength));
        // After a move, the arrow to the other puzzle asks first; continuing keeps this puzzle.
        assertEquals("王者风光", text(R.id.tv_title));
        assertTrue(host.tap("iv_right_arrow"));
        assertTrue(host.tap("继续拼图"));
        assertEquals("王者风光", PuzzleManager.getInstance().getCurrentPuzzleName());
        assertEquals(1, AppDataCache.getInstance().getDefaultPuzzleId());
        assertEquals("第1关", text(R.id.tv_level_number));
        solve(game);
        RewardDialog reward = awaitDialog(RewardDialog.class);
        assertTrue(host.texts().contains("x20 [tv_num]"));
        reward.findViewById(R.id.view_bg).performClick();
        host.settle();

        // The finish screen shows the picture; its next level opens the puzzle at level 2, which
        // pays its own reward, and then level 3.
        nextLevel(2, 30);
        solve((PuzzleTribeGameMainActivity) host.top());
        reward = awaitDialog(RewardDialog.class);
        assertTrue(host.texts().contains("x30 [tv_num]"));
        reward.findViewById(R.id.view_bg).performClick();
        host.settle();
        nextLevel(3, 40);

        // The ranking: podium and 27 rows, with the passed levels counted for the user.
        assertTrue(host.tap("iv_rank"));
        await("the ranking", () -> host.top() instanceof PuzzleTribeRanksActivity);
        assertEquals(27, ((RecyclerView) host.top().findViewById(R.id.rv_rank)).getAdapter().getItemCount());
        assertTrue(host.texts().toString(), host.texts().contains("今日通关2关 [tv_pass_num]"));
    }

    /**
     * The strength video, taken five times, closes its loading dialog and adds 5 each time. The
     * second leads once to the uninstall-keep task on the mall; the puzzle, opened again, shows
     * the video that its closed first screen preloaded. A call to a server that never answers is
     * in flight through each video: a reply dropped for a closed screen's tag cancels every call
     * in flight, the strength's own among them when it comes at the wrong moment.
     */
    @Test
    public void strengthVideoTakenFiveTimesAddsFiveAndClosesItsLoadingEachTime() throws Exception {
        ServerSocket silent = new ServerSocket(0);
        openGameTab();
        for (int i = 0; i < 5; i++) {
            if (host.dialog() != null) {
                assertTrue(host.tap("iv_close"));
                assertTrue(host.tap("游戏"));
            }
            if (!(host.top() instanceof PuzzleTribeGameMainActivity)) {
                assertTrue(host.tap("iv_entrance_1"));
            }
            int strength = Integer.parseInt(text(R.id.tv_strength));
            assertTrue(host.tap("tv_increase_strength"));
            Call inFlight = ConfigManager.getInstance().enqueue(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort()),
                    null, "silent", true, new Callback() {
                        public void onFailure(Call call, IOException e) {
                        }

                        public void onResponse(Call call, Response response) {
                        }
                    });
            assertTrue(host.tap("立即前往"));
            RewardDialog reward = awaitDialog(RewardDialog.class);
            assertFalse("video " + (i + 1) + " cancelled the calls in flight", inFlight.isCanceled());
            assertEquals(String.valueOf(strength + 5), text(R.id.tv_strength));
            reward.findViewById(R.id.view_bg).performClick();
            host.settle();
            assertNull(LoadingDialog.dialog);
        }
        silent.close();
    }
}
