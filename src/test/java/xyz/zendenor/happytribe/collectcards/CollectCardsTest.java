package xyz.zendenor.happytribe.collectcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.ui.activity.CollectTribeCardsActivity;
import xyz.zendenor.happytribe.collectcards.ui.dialog.CloseDialog;
import xyz.zendenor.happytribe.collectcards.ui.dialog.CollectcardSuccessDialog;
import xyz.zendenor.happytribe.collectcards.ui.dialog.DebrisRewardDialog;
import xyz.zendenor.happytribe.game.GameTabTestBase;
import xyz.zendenor.happytribe.stubserver.StubAccounts;

/** Job 23: collect cards from the game tab's daily task: join, dig, synthesize, close. */
public class CollectCardsTest extends GameTabTestBase {

    /** Opens the activity list from the daily task and joins the first activity. */
    private void join() {
        openGameTab();
        tapTask("集卡挖矿");
        await("the activity list", () -> host.top() instanceof CollectTribeCardsActivity
                && host.texts().contains("参与集卡 [tv_operation]"));
        RecyclerView activities = host.top().findViewById(R.id.rv_content);
        activities.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle();
        assertTrue(host.tap("tv_operation"));
        awaitDialog(DebrisRewardDialog.class);
        assertTrue(host.texts().toString(), host.texts().get(0).startsWith("获得王者集卡卡片"));
        assertTrue(host.tap("iv_close"));
        assertTrue(host.top().findViewById(R.id.view_detail).isShown());
    }

    @Test
    public void joinDigThenCloseBackToTheList() {
        join();
        // Digging after its video brings a card, gold or nothing, each told in a dialog.
        assertTrue(host.tap("iv_operation"));
        await("the dig's result", () -> host.dialog() != null);
        host.back();

        // Closing asks first; the confirmed close leaves the activity and shows the list again.
        assertTrue(host.tap("tv_finish"));
        dialog(CloseDialog.class);
        assertTrue(host.tap("tv_blue"));
        await("the list again", () -> host.texts().contains("参与集卡 [tv_operation]"));
        assertFalse(host.top().findViewById(R.id.view_detail).isShown());
    }

    /** Synthesis is refused until every card is collected to its group size, then it succeeds. */
    @Test
    public void synthesizeOnlyWithEveryCardCollected() {
        join();
        assertTrue(host.tap("tv_submit"));
        assertEquals(null, host.dialog());

        StubAccounts.collectAllCards();
        assertTrue(host.tap("tv_submit"));
        awaitDialog(CollectcardSuccessDialog.class);
    }
}
