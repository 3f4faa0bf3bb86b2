package xyz.zendenor.happytribe.wishdraws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.draws.DrawsAppTest;
import xyz.zendenor.happytribe.game.GameTabTestBase;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;
import xyz.zendenor.happytribe.ui.dialog.RuleDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.ui.fragment.WishTribeDrawFragment;
import xyz.zendenor.happytribe.wishdraws.activity.OpenTribeZendeVexAnimActivity;
import xyz.zendenor.happytribe.wishdraws.dialog.BigRewardDialog;
import xyz.zendenor.happytribe.wishdraws.dialog.WishRewardPreviewDialog;
import xyz.zendenor.happytribe.wishdraws.dialog.ZendeVexProbabilityDialog;

/**
 * The wish draw tab from the app's start (5 tickets to begin with; the stand-in server's
 * first draw wins a ticket).
 */
public class WishDrawTest extends DrawsAppTest {

    private void openWishTab() {
        startApp();
        host.tap("许愿");
        assertEquals("许愿券 x5", text(R.id.tv_count));
    }

    /** Draw: the opening screen shows the reward; back on the tab it is in the tickets. */
    private void drawOnce() {
        host.tap("iv_card_draw");
        assertTrue(host.top() instanceof OpenTribeZendeVexAnimActivity);
        assertEquals(View.VISIBLE, view(R.id.layout_congratulation).getVisibility());
        assertEquals("x1", text(R.id.tv_num));
        host.tap("iv_operation");
        assertTrue(host.top() instanceof MainHappytribeActivity);
        // one ticket spent, one won
        assertEquals("许愿券 x5", text(R.id.tv_count));
    }

    @Test
    public void drawEarnTicketsAndOpenTheWishDialogs() {
        openWishTab();
        drawOnce();

        host.tap("iv_increase_count");
        assertTrue(host.dialog() instanceof RewardDialog);
        host.back();
        assertEquals("许愿券 x6", text(R.id.tv_count));

        host.tap("iv_rule");
        assertTrue(host.dialog() instanceof RuleDialog);
        GameTabTestBase.assertCentred(host.dialog());
        assertTrue(text(R.id.tv_content).contains("许愿券"));
        host.back();

        host.tap("iv_reward_show");
        assertTrue(host.dialog() instanceof ZendeVexProbabilityDialog);
        assertEquals(6, ((RecyclerView) view(R.id.rv_content)).getAdapter().getItemCount());
        host.tap("iv_operation");
        assertNull(host.dialog());

        host.tap("view_preview");
        assertTrue(host.dialog() instanceof WishRewardPreviewDialog);
        assertEquals(6, ((RecyclerView) view(R.id.rv_content)).getAdapter().getItemCount());
        host.back();

        host.tap("iv_big_reward");
        assertNull(host.dialog());
        assertEquals("暂无大奖", ShadowToast.getTextOfLatestToast());
    }

    /** A result coming back after the draw's own was handled hands nothing out again. */
    @Test
    public void theDrawnRewardIsHandedOutOnce() {
        openWishTab();
        drawOnce();
        WishTribeDrawFragment tab = (WishTribeDrawFragment) host.fragments().get(0);
        tab.onActivityResult(OpenTribeZendeVexAnimActivity.REQUEST_OPEN_TRIBE_WISH_REWARD, Activity.RESULT_OK, null);
        host.settle();
        assertEquals("许愿券 x5", text(R.id.tv_count));
        assertNull(host.dialog());
    }

    /**
     * Drawing to the last ticket: a lucky card drawn opens the big reward dialog on it, and claiming
     * it gives its gold; with no ticket left the draw offers a video for one, and then draws.
     */
    @Test
    public void drawingToTheLastTicketBringsABigRewardThenAskForAVideoTicket() {
        openWishTab();
        boolean luckyCardClaimed = false;
        for (int i = 0; i < 12 && !"许愿券 x0".equals(text(R.id.tv_count)); i++) {
            host.tap("iv_card_draw");
            host.tap("iv_operation");
            if (host.dialog() instanceof BigRewardDialog) {
                assertEquals("幸运卡", text(R.id.tv_name));
                assertTrue(view(R.id.tv_operation).isSelected());
                host.tap("tv_operation");
                assertTrue(host.dialog() instanceof RewardDialog);
                luckyCardClaimed = true;
            }
            while (host.dialog() != null) {
                host.back();
            }
        }
        assertTrue(luckyCardClaimed);
        assertEquals("许愿券 x0", text(R.id.tv_count));

        host.tap("iv_card_draw");
        assertTrue(host.dialog() instanceof TipDialog);
        host.tap("看视频领券");
        assertTrue(host.dialog() instanceof RewardDialog);
        host.back();
        assertEquals("许愿券 x1", text(R.id.tv_count));
        host.tap("iv_card_draw");
        assertTrue(host.top() instanceof OpenTribeZendeVexAnimActivity);
    }
}
