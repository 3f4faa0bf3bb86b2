package xyz.zendenor.happytribe.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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
import xyz.zendenor.happytribe.dungeon.dialog.DungeonIncreaseHealthDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonRewardPreviewDialog;
import xyz.zendenor.happytribe.dungeon.dialog.DungeonSlideChooseRewardDialog;
import xyz.zendenor.happytribe.dungeon.model.GroundDrillDto;
import xyz.zendenor.happytribe.game.GameTabTestBase;

/** Job 24: the dungeon from the mall tab's resource-site banner: award, board, dig, health, ranking. */
public class DungeonTest extends GameTabTestBase {

    /** Taps the mall banner's page whose site opens the dungeon, as a user does. */
    private void tapDungeonBanner(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BannerAdapter) {
            RecyclerView pages = (RecyclerView) view;
            BannerAdapter<?, ?> adapter = (BannerAdapter<?, ?>) pages.getAdapter();
            for (int i = 0; i < pages.getChildCount(); i++) {
                Object site = adapter.getRealData(pages.getChildAdapterPosition(pages.getChildAt(i)));
                if (site != null && "app.game.dungeon".equals(((ResourceSiteListVo) site).getH5Url())) {
                    pages.getChildAt(i).performClick();
                    host.settle();
                    return;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapDungeonBanner(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Opens the dungeon from the start and chooses the first award; the board shows. */
    protected DungeonTribeActivity openDungeon() {
        host.launch();
        assertTrue(host.tap("同意"));
        Banner<?, ?> banner = host.top().findViewById(R.id.view_resource_banner);
        banner.setCurrentItem(0, false);
        host.settle();
        tapDungeonBanner(banner);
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

    /** Taps a cell after the board's half-second tap guard. */
    protected void tapCell(int position) {
        host.waitSeconds(0.5);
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
}
