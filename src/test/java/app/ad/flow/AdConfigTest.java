/*
 * Checks, after a first start, that the ad service's channel info comes back from storage and that
 * a placement's eCPM puts the device in a traffic group. The second test moves the register time
 * to today and then to an old date, calls TopOnHelper.checkTrafficGrouping on its own, and reads
 * the result through ChannelConfig.getFlowGroupName.
 */
package app.ad.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.Arrays;

import lib.base.util.common.DateUtil;

/** Channel info and copy key, the event reports and the traffic groups of the ad service. */
public class AdConfigTest extends AdAppTest {

    @Test
    public void firstStartKeepsChannelInfoAndCopyKeyAndReportsTheSplash() {
        startApp();
        ChannelConfig config = ChannelConfig.getInstance();
        // Dropping the in-memory copy makes loadChannelInfo read back what the first start stored,
        // so the next assertion checks the saved value and not the cached object.
        config.channelInfo = null;
        assertEquals("stored", "policy_stand_in", config.loadChannelInfo().getAdPolicyId());
        assertEquals("policy_stand_in", AdHelper.getAdPolicyId(host.top()));
        // The copy key may be any one of three values, so the test accepts each of them.
        assertTrue(Arrays.asList("HT-KEY-A", "HT-KEY-B", "HT-KEY-C").contains(AdLauncher.getAdSource(host.top())));
        assertTrue("splash loaded and shown, reported", reported(6, "kp001") && reported(3, "kp001"));
        // Nothing in this test calls the grouping, so the splash shown during the start set this
        // group.
        assertEquals("the splash's eCPM put this device in its group", "kp_low", config.getFlowGroupName(host.top(), "kp_level"));
    }

    @Test
    public void trafficGroupWaitsForTheDayCountOnTheRegisterDayThenFollowsTheEcpm() {
        startApp();
        Activity activity = host.top();
        ChannelConfig config = ChannelConfig.getInstance();
        UserPrefs.setRegisterTime(activity, DateUtil.getToday() + " 08:00:00");
        // The reward video that the main screen preloaded at its start is the day's first.
        for (int i = 2; i < 20; i++) {
            // The loop runs for i = 2 to 19, which is 18 calls; with the preloaded video that
            // makes 19 on the register day, still one short of a group.
            TopOnHelper.checkTrafficGrouping(activity, "sp_level", 0.0);
        }
        assertEquals("19 videos on the register day: no group yet", "", config.getFlowGroupName(activity, "sp_level"));
        TopOnHelper.checkTrafficGrouping(activity, "sp_level", 0.0);
        assertEquals("sp_low", config.getFlowGroupName(activity, "sp_level"));
        // Once grouped, a call with eCPM 1500 moves the device to sp_high, so the group follows
        // the latest eCPM.
        TopOnHelper.checkTrafficGrouping(activity, "sp_level", 1500.0);
        assertEquals("sp_high", config.getFlowGroupName(activity, "sp_level"));

        // With an old register date this is no longer the register day, so the first cp_level call
        // groups at once.
        UserPrefs.setRegisterTime(activity, "2020-01-01 08:00:00");
        TopOnHelper.checkTrafficGrouping(activity, "cp_level", 1000.0);
        assertEquals("after the register day the first ad groups", "cp_high", config.getFlowGroupName(activity, "cp_level"));
    }
}
