package xyz.zendenor.happytribe.skinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.dialog.AutoObtainGoldRewardDialog;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

/** Earning gold by reward videos from the mall tab, one at a time and in auto mode. */
public class EarnGoldTest extends MallAppTest {

    @Test
    public void oneVideoPaysTheGoldItShows() {
        startApp();
        host.tap("iv_add_gold");
        waitUntil(() -> host.dialog() instanceof RewardDialog);
        assertTrue(host.dialog() instanceof RewardDialog);
        assertEquals(String.valueOf(500 + shownGold()), text(R.id.tv_user_balance));
    }

    /** Auto mode (the server's switch): videos follow each other, then one dialog shows their sum. */
    @Test
    public void autoModeSumsTheVideosOfARun() {
        server().autoGold = true;
        startApp();
        host.tap("iv_add_gold");
        waitUntil(() -> host.dialog() instanceof RewardDialog);
        assertTrue(host.dialog() + screen(), host.dialog() instanceof RewardDialog);
        int runs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            runs += dialog instanceof AutoObtainGoldRewardDialog ? 1 : 0;
        }
        assertTrue("the run's videos between: " + runs, runs >= 1);
        assertEquals(String.valueOf(500 + shownGold()), text(R.id.tv_user_balance));
    }
}
