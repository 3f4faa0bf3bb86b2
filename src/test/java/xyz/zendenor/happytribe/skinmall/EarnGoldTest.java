package xyz.zendenor.happytribe.skinmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.dialog.AutoObtainGoldRewardDialog;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

/** Job 13: earning gold by reward videos from the mall tab, one at a time and in auto mode. */
public class EarnGoldTest extends MallAppTest {

    @Test
    public void oneVideoPaysTheGoldItShows() {
        startApp();
        host.tap("iv_add_gold");
        assertTrue(host.dialog() instanceof RewardDialog);
        assertEquals(String.valueOf(500 + shownGold()), text(R.id.tv_user_balance));
    }

    /** Auto mode (the server's switch): videos follow each other, then one dialog shows their sum. */
    @Test
    public void autoModeSumsTheVideosOfARun() {
        server().autoGold = true;
        startApp();
        host.tap("iv_add_gold");
        assertTrue(host.dialog() instanceof AutoObtainGoldRewardDialog);
        int first = Integer.parseInt(text(R.id.tv_gold_num));
        host.waitSeconds(5);
        assertTrue(host.dialog() instanceof RewardDialog);
        int sum = shownGold();
        assertTrue(sum + " after " + first, sum > first);
        assertEquals(String.valueOf(500 + sum), text(R.id.tv_user_balance));
    }
}
