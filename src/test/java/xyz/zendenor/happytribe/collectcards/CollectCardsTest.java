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
import xyz.zendenor.happytribe.ui.activity.ExchangeTribeRecordsActivity;
import xyz.zendenor.happytribe.ui.dialog.CommitSuccessDialog;

/** Collect cards from the game tab's daily task: join, dig, synthesize, close. */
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

    /**
     * Synthesis is refused until every card is collected to its group size, then it succeeds; the
     * prize's contact info, given on its exchange record, ends the round.
     */
    @Test
    public void synthesizeOnlyWithEveryCardCollectedThenGiveThePrizesContactInfo() {
        join();
        // greyed out: the tap does nothing
        assertFalse(host.tap("tv_submit"));
        assertEquals(null, host.dialog());

        StubAccounts.collectAllCards();
        // the next dig's result reloads the cards, and the synthesis is enabled
        assertTrue(host.tap("iv_operation"));
        await("the dig's result", () -> host.dialog() != null);
        host.back();
        assertTrue(host.tap("tv_submit"));
        awaitDialog(CollectcardSuccessDialog.class);

        assertTrue(host.tap("tv_next"));
        await("the prize's record", () -> host.top() instanceof ExchangeTribeRecordsActivity
                && host.texts().contains("王者集卡大奖 [tv_name]"));
        assertTrue(host.tap("tv_submit"));
        host.type("et_phone", "13800138000");
        host.type("et_qq", "123456");
        assertTrue(host.tap("tv_operation"));
        dialog(CommitSuccessDialog.class);
        host.back();
        host.back();
        await("the list again", () -> host.top() instanceof CollectTribeCardsActivity
                && host.texts().contains("参与集卡 [tv_operation]"));
        assertFalse(host.dialog() instanceof CollectcardSuccessDialog);
    }
}
